/*
 * Fixed set of product categories, each pairing a readable label with an icon name string.
 */
package com.example.data.model

enum class ProductCategory(val displayName: String, val iconName: String) {
    /**
     * ALL is an ordinary constant; nothing in the enum treats it differently.
     */
    ALL("All Products", "shopping_bag"),
    LADIES_SUITS("Ladies Suits & Fabrics", "checkroom"),
    ETHNIC_WEAR("Ethnic & Dupattas", "style"),
    KIDS_FASHION("Kids Wear", "child_care"),
    ELECTRONICS("Electronics & Parts", "electrical_services"),
    HOME_APPLIANCES("Home & Kitchen", "kitchen"),
    WHOLESALE("Wholesale / Bulk", "inventory_2")
}
