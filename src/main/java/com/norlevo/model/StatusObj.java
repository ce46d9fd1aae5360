/*
 * Base fields shared by response wrappers: status, error, token, paging counts, amount.
 */
package com.norlevo.model;

public class StatusObj {
    public String status;
    public ErrorObj error;
    public String token;
    public int totalRecords;
    public boolean loadMore;
    public int amount;
}
