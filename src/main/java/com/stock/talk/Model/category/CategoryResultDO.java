/*
 * Reply with the whole category list and no paging fields. categoryList is null until set, so
 * check it before iterating.
 */
package com.stock.talk.Model.category;

import com.stock.talk.Model.BaseResultDO;

import java.util.List;

public class CategoryResultDO extends BaseResultDO {
    private List<CategoryInfo> categoryList;

    public List<CategoryInfo> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<CategoryInfo> categoryList) {
        this.categoryList = categoryList;
    }
}
