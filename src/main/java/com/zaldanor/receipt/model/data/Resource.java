/*
 * Result wrapper posted by the view models: one status with optional data, a message and a
 * throwable. Extra code goes in `udf1`.
 */
package com.zaldanor.receipt.model.data;

/**
 * Outcome of a load: its status, the data (when any), a message for the user and, on failure,
 * the throwable and the server's error code in udf1.
 */
public class Resource<T>
{
    public Status status;
    public T data;
    public String message;
    public Throwable throwable;
    /**
     * Boxed, so it stays null until `setUdf1` is called.
     */
    private Long udf1;

    public Resource(Status status, T data, String message, Throwable throwable)
    {
        this.status = status;
        this.data = data;
        this.message = message;
        this.throwable = throwable;
    }

    public static <T> Resource<T> success(T data)
    {
        // Success carries no message or throwable; readers should branch on `status`, not on null
        // checks.
        return new Resource<>(Status.SUCCESS, data, null, null);
    }

    public static <T> Resource<T> error(String msg, T data, Throwable e)
    {
        // The data is kept on failure, so a caller can pass stale data along with the error.
        return new Resource<>(Status.FAILED, data, msg, e);
    }

    public static <T> Resource<T> loading(T data)
    {
        return new Resource<>(Status.LOADING, data, null, null);
    }

    public static <T> Resource<T> loading()
    {
        return loading(null);
    }

    public Long getUdf1()
    {
        return udf1;
    }

    public void setUdf1(long udf1)
    {
        // Takes a primitive, so once set, `udf1` cannot be put back to null.
        this.udf1 = udf1;
    }
}
