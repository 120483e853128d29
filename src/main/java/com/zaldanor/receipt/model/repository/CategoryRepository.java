/*
 * Singleton for category requests: listing, creating and reordering the user's categories, plus
 * reading and saving the mapping between app categories and the qb categories. Every method only
 * wraps its arguments in a request and hands it to getMessage, so results arrive asynchronously
 * through the listener.
 */
package com.zaldanor.receipt.model.repository;

import com.TorreNix.generatedAPI.api.category.CreateCategory;
import com.TorreNix.generatedAPI.api.category.GetConsumptionCategories;
import com.TorreNix.generatedAPI.api.category.ReorderCategories;
import com.TorreNix.generatedAPI.model.QbCategoryMap;
import com.TorreNix.generatedAPI.quickbooks.GetMatchCategories;
import com.TorreNix.generatedAPI.quickbooks.UpdateMatchCategories;

import java.util.List;

public class CategoryRepository extends BaseRepository
{

    /**
     * Built eagerly at class load; the private constructor keeps it the only instance.
     */
    private static CategoryRepository instance = new CategoryRepository();

    public static CategoryRepository getInstance()
    {
        return instance;
    }

    private CategoryRepository()
    {
    }

    /**
     * 获取分类列表
     */
    public void getCategories(ConnectorListener<GetConsumptionCategories> listener)
    {
        // The response is not written to ConsumptionCategoryCache here; callers that want it
        // cached must call setCategoriesCache themselves.
        getMessage(new GetConsumptionCategories(), listener);
    }

    /**
     * 创建新分类
     */
    public void createCategory(String name, ConnectorListener<CreateCategory> listener)
    {
        getMessage(new CreateCategory(name), listener);
    }

    /**
     * 对分类列表重新排序
     */
    public void reorderCategories(List<Long> moveCategoryIds, List<Long> overCategoryIds, ConnectorListener<ReorderCategories> listener)
    {
        // Both id lists are forwarded unchanged; no ordering or validation happens on the client.
        getMessage(new ReorderCategories(moveCategoryIds, overCategoryIds), listener);
    }

    /**
     * 获取用户的分类信息（系统选择分类 <---> 用户快速接账的分类-qb）
     */
    public void getMatchCategories(ConnectorListener<GetMatchCategories> listener)
    {
        getMessage(new GetMatchCategories(), listener);
    }

    /**
     * 更新用户的分类信息(系统选择分类 <---> 用户快速接账的分类-qb)
     */
    public void updateMatchCategories(List<QbCategoryMap> qbCategoryMaps, ConnectorListener<UpdateMatchCategories> listener)
    {
        getMessage(new UpdateMatchCategories(qbCategoryMaps), listener);
    }

}
