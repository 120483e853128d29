/*
 * Tags a result as succeeded, failed or still in progress.
 */
package com.zaldanor.receipt.model.data;

public enum Status
{
    SUCCESS,
    FAILED,
    LOADING
}
