/*
 * Static, memory-sensitive cache of the user's category list that any caller can read back.
 */
package com.zaldanor.receipt.model.invoice;

import com.TorreNix.generatedAPI.model.UserCategory;

import java.lang.ref.SoftReference;
import java.util.List;

public class ConsumptionCategoryCache
{
    private static SoftReference<List<UserCategory>> listSoftReference;

    public static void setCategoriesCache(List<UserCategory> list)
    {
        listSoftReference = new SoftReference<>(list);
    }

    public static List<UserCategory> getCategoriesCache()
    {
        // Returns null both before any set and after the garbage collector has cleared the soft
        // reference, so callers must refetch on null.
        return listSoftReference == null ? null : listSoftReference.get();
    }
}
