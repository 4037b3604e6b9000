/*
 * One category pairing a display name with its id. Both are strings that stay null until set.
 */
package com.stock.talk.Model.category;

public class CategoryInfo {
    //sent back as the categoryId of the list
    private String categoryId;
    /**
     * Text shown for the category.
     */
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
