/*
 * Sets the inherited link field to the configured privacy-policy value when initLink runs.
 */
package com.norlevo.at;

import com.norlevo.constants.GlobalInstance;

public class AtPolicy extends AtSupport {


    @Override
    public void initLink() {
        this.link = GlobalInstance.getInstance().getConfigObj(this).hdPrivatePolicy;
    }
}
