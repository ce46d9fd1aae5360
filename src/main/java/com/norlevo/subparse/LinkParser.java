/*
 * Declares an empty class that holds no fields, methods or state.
 */
package com.norlevo.subparse;

public class LinkParser {

}
