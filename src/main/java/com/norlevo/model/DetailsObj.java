/*
 * Response wrapper carrying one MovieObj in data, plus the inherited status fields.
 */
package com.norlevo.model;

public class DetailsObj extends StatusObj{
    public MovieObj data;
}
