package com.obvivio.modular.customerservice.model;

/**
 * One after-sales record. The waiting list only declares a list of these and fills its rows
 * from maps instead, so no field is read yet.
 */
public class ShouhouRecord {
}
