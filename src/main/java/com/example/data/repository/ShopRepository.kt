/*
 * Serves a fixed in-memory product catalog for lookup, category filtering and text search, and
 * passes cart, wishlist and order writes to three DAOs. The catalog is an immutable list built
 * once per repository instance, while cart rows, wishlist rows and orders are stored by the DAOs
 * and read back through Flows. Cart and wishlist rows copy the title, category display name,
 * prices and image references from the Product when they are inserted, so a stored row keeps the
 * values it was created with. Placing an order writes an Order built from the given cart items and
 * then empties the whole cart, so callers must read the cart contents before calling placeOrder.
 */
package com.example.data.repository

import com.example.R
import com.example.data.local.CartDao
import com.example.data.local.OrderDao
import com.example.data.local.WishlistDao
import com.example.data.model.CartItem
import com.example.data.model.Order
import com.example.data.model.Product
import com.example.data.model.ProductCategory
import com.example.data.model.WholesaleTier
import com.example.data.model.WishlistItem
import kotlinx.coroutines.flow.Flow

/**
 * The three DAOs are supplied by the caller, and the repository keeps no mutable state of its own,
 * so every change made by an operation lives in the DAOs.
 */
class ShopRepository(
    private val cartDao: CartDao,
    private val wishlistDao: WishlistDao,
    private val orderDao: OrderDao
) {

    /**
     * Each Flow is obtained from its DAO once, when the repository is constructed, and every read
     * of the property returns that same Flow object rather than calling the DAO again.
     */
    val allCartItems: Flow<List<CartItem>> = cartDao.getAllCartItems()
    val allWishlistItems: Flow<List<WishlistItem>> = wishlistDao.getAllWishlistItems()
    val allOrders: Flow<List<Order>> = orderDao.getAllOrders()

    // Pre-defined catalog of products
    val catalog: List<Product> = listOf(
        Product(
            id = "ED-COT-001",
            title = "Glace Cotton Unstitched Dress Material with Zari Embroidery",
            category = ProductCategory.LADIES_SUITS,
            price = 799.0,
            originalPrice = 1499.0,
            rating = 4.8f,
            reviewsCount = 186,
            description = "Original threadhouse.example Glace Cotton unstitched suit material featuring elegant neck zari thread work embroidery. Includes 2.5m premium glace cotton top, 2m matching salwar fabric, and heavy printed border dupatta.",
            fabricOrMaterial = "Glace Cotton with Zari Embroidery",
            specifications = mapOf(
                "Top Fabric" to "Glace Cotton (2.50 Meters)",
                "Bottom Fabric" to "Cotton Blend (2.00 Meters)",
                "Dupatta" to "Chiffon / Nazneen with 4-Side Border",
                "Work Type" to "Zari & Thread Neck Work",
                "Care" to "Hand Wash / Gentle Machine Wash"
            ),
            wholesaleTiers = listOf(
                WholesaleTier(minQuantity = 1, discountedPrice = 799.0),
                WholesaleTier(minQuantity = 5, discountedPrice = 699.0),
                WholesaleTier(minQuantity = 10, discountedPrice = 599.0)
            ),
            localImageRes = R.drawable.img_prod_glace_cotton,
            isWholesale = true,
            isBestSeller = true
        ),
        Product(
            id = "ED-COT-002",
            title = "Mint Green Chikankari Style Cotton Thread Work Unstitched Dress Material",
            category = ProductCategory.LADIES_SUITS,
            price = 849.0,
            originalPrice = 1699.0,
            rating = 4.9f,
            reviewsCount = 142,
            description = "Charming mint green Lucknowi Chikankari style cotton unstitched suit set with all-over intricate white floral thread embroidery, solid matching bottoms, and pure chiffon matching dupatta.",
            fabricOrMaterial = "100% Breathable Cotton",
            specifications = mapOf(
                "Top" to "Pure Cotton Chikankari Thread Work (2.5m)",
                "Bottom" to "Cotton (2.0m)",
                "Dupatta" to "Pure Chiffon (2.25m)",
                "Color" to "Pastel Mint Green",
                "Occasion" to "Casual, Festive & Summer Daily Wear"
            ),
            wholesaleTiers = listOf(
                WholesaleTier(minQuantity = 1, discountedPrice = 849.0),
                WholesaleTier(minQuantity = 4, discountedPrice = 749.0),
                WholesaleTier(minQuantity = 8, discountedPrice = 650.0)
            ),
            localImageRes = R.drawable.img_prod_chikankari_mint,
            isWholesale = true,
            isBestSeller = false
        ),
        Product(
            id = "ED-COT-003",
            title = "Premium Quality Cotton Printed Unstitched Suit with Malmal Dupatta",
            category = ProductCategory.LADIES_SUITS,
            price = 649.0,
            originalPrice = 1199.0,
            rating = 4.7f,
            reviewsCount = 210,
            description = "High-quality 100% cambric cotton printed 3-piece unstitched dress material with feather-light soft malmal dupatta. Fast color print guaranteed.",
            fabricOrMaterial = "100% Pure Cambric Cotton",
            specifications = mapOf(
                "Top Length" to "2.50 Meters",
                "Bottom Length" to "2.00 Meters",
                "Dupatta" to "2.25 Meters Soft Malmal",
                "Pattern" to "Jaipuri Floral Print"
            ),
            wholesaleTiers = listOf(
                WholesaleTier(minQuantity = 1, discountedPrice = 649.0),
                WholesaleTier(minQuantity = 5, discountedPrice = 549.0),
                WholesaleTier(minQuantity = 10, discountedPrice = 480.0)
            ),
            localImageRes = R.drawable.img_prod_cotton_suit,
            isWholesale = true,
            isBestSeller = true
        ),
        Product(
            id = "ED-GEO-001",
            title = "Party Wear Unstitched Suit Sets with Heavy Embroidered Dupatta",
            category = ProductCategory.LADIES_SUITS,
            price = 1299.0,
            originalPrice = 2599.0,
            rating = 4.8f,
            reviewsCount = 95,
            description = "Designer party wear semi-stitched faux georgette Pakistani style luxury suit adorned with intricate gold zari, dori, and sequin embroidery work. Matching heavy Santoon inner & bottom with cutwork dupatta.",
            fabricOrMaterial = "Faux Georgette & Santoon",
            specifications = mapOf(
                "Top" to "Heavy Georgette with Zari & Sequins (Semi-Stitched)",
                "Inner & Bottom" to "Heavy Santoon (3.5m)",
                "Dupatta" to "Organza / Georgette with Cutwork Borders"
            ),
            wholesaleTiers = listOf(
                WholesaleTier(minQuantity = 1, discountedPrice = 1299.0),
                WholesaleTier(minQuantity = 4, discountedPrice = 1149.0),
                WholesaleTier(minQuantity = 8, discountedPrice = 999.0)
            ),
            localImageRes = R.drawable.img_prod_georgette_suit,
            isWholesale = true,
            isBestSeller = false
        ),
        Product(
            id = "ED-DUP-001",
            title = "Traditional Banarasi Silk Zari Woven Dupatta with Tassels",
            category = ProductCategory.ETHNIC_WEAR,
            price = 399.0,
            originalPrice = 799.0,
            rating = 4.9f,
            reviewsCount = 135,
            description = "Regal Banarasi art silk woven dupatta adorned with rich gold zari floral bootis motifs and heavy woven borders with designer corner tassels.",
            fabricOrMaterial = "Art Silk with Gold Zari",
            specifications = mapOf(
                "Length" to "2.4 Meters",
                "Width" to "36 Inches",
                "Pattern" to "Jacquard Zari Weave"
            ),
            wholesaleTiers = listOf(
                WholesaleTier(minQuantity = 1, discountedPrice = 399.0),
                WholesaleTier(minQuantity = 5, discountedPrice = 320.0),
                WholesaleTier(minQuantity = 10, discountedPrice = 260.0)
            ),
            localImageRes = R.drawable.img_prod_banarasi_dupatta,
            isWholesale = false,
            isBestSeller = true
        ),
        Product(
            id = "ED-IC-001",
            title = "Integrated Circuits (IC) for Electronic Repair & DIY Projects",
            category = ProductCategory.ELECTRONICS,
            price = 199.0,
            originalPrice = 399.0,
            rating = 4.8f,
            reviewsCount = 160,
            description = "Authentic OEM Integrated Circuits (ICs) from threadhouse.example electronics division. Ideal for TV, amplifier, SMPS, and appliance board repairs and engineering DIY circuits.",
            fabricOrMaterial = "Silicon DIP / SMD Semiconductor ICs",
            specifications = mapOf(
                "Package" to "DIP-8 / DIP-16 / SOP Standard",
                "Grade" to "100% Tested Semiconductor Grade",
                "Applications" to "Audio Amplifiers, Power Regulators, Logic ICs"
            ),
            wholesaleTiers = listOf(
                WholesaleTier(minQuantity = 1, discountedPrice = 199.0),
                WholesaleTier(minQuantity = 10, discountedPrice = 149.0),
                WholesaleTier(minQuantity = 50, discountedPrice = 99.0)
            ),
            localImageRes = R.drawable.img_prod_ic_chip,
            isWholesale = true,
            isBestSeller = true
        ),
        Product(
            id = "ED-DIO-001",
            title = "Zener Diodes, Transistors & Electronic Components Assorted Pack",
            category = ProductCategory.ELECTRONICS,
            price = 249.0,
            originalPrice = 499.0,
            rating = 4.9f,
            reviewsCount = 118,
            description = "Technician spare pack containing assorted Zener voltage regulator diodes (3.3V to 24V), NPN/PNP switching transistors, and rectifier diodes for PCB motherboard maintenance.",
            fabricOrMaterial = "Glass / Epoxy Sealed Diodes & Transistors",
            specifications = mapOf(
                "Quantity" to "50 Pieces Assorted Components",
                "Components" to "Zener Diodes, BC547, 1N4007, 1N4148",
                "Packing" to "Anti-Static Compartment Bag"
            ),
            wholesaleTiers = listOf(
                WholesaleTier(minQuantity = 1, discountedPrice = 249.0),
                WholesaleTier(minQuantity = 5, discountedPrice = 199.0),
                WholesaleTier(minQuantity = 20, discountedPrice = 149.0)
            ),
            localImageRes = R.drawable.img_prod_zener_diode,
            isWholesale = true,
            isBestSeller = false
        ),
        Product(
            id = "ED-MOT-001",
            title = "Universal 500W Heavy Duty Kitchen Mixer Grinder Motor Spare Part",
            category = ProductCategory.ELECTRONICS,
            price = 649.0,
            originalPrice = 1199.0,
            rating = 4.7f,
            reviewsCount = 104,
            description = "100% pure copper winding 500-watt replacement universal motor compatible with all major Indian mixer grinder brands. Overload protection with high-torque RPM performance.",
            fabricOrMaterial = "Pure Copper Winding & Steel Casing",
            specifications = mapOf(
                "Power" to "500 Watts / 230V AC 50Hz",
                "Winding" to "100% Grade A Copper",
                "RPM" to "18,000 - 20,000 RPM (No load)",
                "Compatibility" to "Universal 3-speed mixers"
            ),
            wholesaleTiers = listOf(
                WholesaleTier(minQuantity = 1, discountedPrice = 649.0),
                WholesaleTier(minQuantity = 5, discountedPrice = 549.0),
                WholesaleTier(minQuantity = 10, discountedPrice = 460.0)
            ),
            localImageRes = R.drawable.img_prod_mixer_motor,
            isWholesale = true,
            isBestSeller = true
        ),
        Product(
            id = "ED-APPL-001",
            title = "Automatic Stainless Steel 1.8L Electric Kettle with Auto Shut-off",
            category = ProductCategory.HOME_APPLIANCES,
            price = 599.0,
            originalPrice = 1199.0,
            rating = 4.6f,
            reviewsCount = 180,
            description = "Fast-boil 1500W electric cordless kettle with food-grade 304 stainless steel body, 360-degree swivel base, boil-dry protection, and ergonomic cool-touch handle.",
            fabricOrMaterial = "Food-Grade SS 304 & BPA-Free Plastic",
            specifications = mapOf(
                "Capacity" to "1.8 Liters",
                "Wattage" to "1500 Watts",
                "Boil Time" to "Under 4 minutes for 1L",
                "Safety" to "Auto-cutoff on boiling"
            ),
            wholesaleTiers = listOf(
                WholesaleTier(minQuantity = 1, discountedPrice = 599.0),
                WholesaleTier(minQuantity = 6, discountedPrice = 499.0),
                WholesaleTier(minQuantity = 12, discountedPrice = 420.0)
            ),
            localImageRes = R.drawable.img_prod_electric_kettle,
            isWholesale = true,
            isBestSeller = false
        ),
        Product(
            id = "ED-WHOLE-001",
            title = "B2B Wholesale Lot: 10 Pcs Assorted Pure Cotton Unstitched Suits Pack",
            category = ProductCategory.WHOLESALE,
            price = 4490.0,
            originalPrice = 8990.0,
            rating = 4.9f,
            reviewsCount = 63,
            description = "Wholesale reseller catalog bundle: 10 assorted popular colorways of premium Jaipuri printed pure cotton unstitched 3-piece suit sets with malmal dupattas. Direct from Asansol / wholesale depot at unbeatable wholesale pricing for boutique owners and resellers.",
            fabricOrMaterial = "100% Pure Cotton (10 Pack Bundle)",
            specifications = mapOf(
                "Pack Quantity" to "10 Sets (10 Unique Designs)",
                "Price Per Suit" to "Only ₹449 / Suit (MSRP ₹999)",
                "Margin" to "55%+ Reseller Profit Margin",
                "Packaging" to "Individual PVC Zip Bags with Catalogue Photos"
            ),
            wholesaleTiers = listOf(
                WholesaleTier(minQuantity = 1, discountedPrice = 4490.0),
                WholesaleTier(minQuantity = 3, discountedPrice = 4190.0),
                WholesaleTier(minQuantity = 5, discountedPrice = 3890.0)
            ),
            localImageRes = R.drawable.img_prod_glace_cotton,
            isWholesale = true,
            isBestSeller = true
        )
    )

    /**
     * Scans the catalog in order and returns the first product whose id matches exactly, or null
     * if none does; the match is case-sensitive, so "ED-COT-001" finds a product but "ed-cot-001"
     * returns null.
     */
    fun getProductById(id: String): Product? {
        return catalog.find { it.id == id }
    }

    fun getProductsByCategory(category: ProductCategory): List<Product> {
        // ALL works as a wildcard and returns the catalog list itself; any other category produces
        // a new filtered list, which is empty when no product has that category.
        return if (category == ProductCategory.ALL) {
            catalog
        } else {
            catalog.filter { it.category == category }
        }
    }

    fun searchProducts(query: String, category: ProductCategory): List<Product> {
        // Narrows by category first, with the same ALL wildcard as getProductsByCategory, so the
        // text match below only ever looks inside the chosen category.
        val list = if (category == ProductCategory.ALL) {
            catalog
        } else {
            catalog.filter { it.category == category }
        }
        // A blank or whitespace-only query returns the category result unchanged, without running
        // the text filter at all.
        if (query.isBlank()) return list
        // Trimming and lowercasing turns " Cotton " into "cotton"; inner spaces are kept, so
        // "glace cotton" matches only where that exact phrase appears.
        val searchStr = query.trim().lowercase()
        return list.filter {
            // A product matches when any of the four lowercased fields contains the query; for
            // example "silk" matches the Banarasi dupatta through its title, and a query equal to
            // a category's display name matches every product in that category.
            it.title.lowercase().contains(searchStr) ||
            it.description.lowercase().contains(searchStr) ||
            it.fabricOrMaterial.lowercase().contains(searchStr) ||
            it.category.displayName.lowercase().contains(searchStr)
        }
    }

    // Cart Operations
    suspend fun addToCart(product: Product, quantity: Int = 1, variant: String = "Standard") {
        // Looking up the existing row by product id first lets a repeat add increase that row's
        // quantity instead of inserting a second row for the same product.
        val existingItem = cartDao.getCartItem(product.id)
        if (existingItem != null) {
            // Quantities are added, not replaced: 2 already in the cart plus quantity 3 gives 5;
            // the stored variant and unit price of the existing row are kept as they are.
            val updated = existingItem.copy(quantity = existingItem.quantity + quantity)
            cartDao.update(updated)
        } else {
            // The new row stores the product's list price as unitPrice; the wholesale tiers are
            // not consulted here, so the unit price stays at product.price whatever the quantity.
            val newItem = CartItem(
                productId = product.id,
                title = product.title,
                categoryName = product.category.displayName,
                unitPrice = product.price,
                originalPrice = product.originalPrice,
                quantity = quantity,
                selectedVariant = variant,
                localImageRes = product.localImageRes,
                imageUrl = product.imageUrl
            )
            // The new row's fields are copied from the Product at this moment, so later reads of
            // the cart do not go back to the catalog.
            cartDao.insertOrUpdate(newItem)
        }
    }

    /**
     * Sets an absolute quantity, unlike addToCart, which adds to the current one.
     */
    suspend fun updateCartQuantity(productId: String, newQuantity: Int) {
        // Zero or a negative quantity removes the row, so setting a quantity of 0 has the same
        // effect as removeFromCart.
        if (newQuantity <= 0) {
            cartDao.deleteByProductId(productId)
        } else {
            val item = cartDao.getCartItem(productId)
            // When the product is not in the cart, a positive quantity changes nothing; this
            // method never creates a row.
            if (item != null) {
                cartDao.update(item.copy(quantity = newQuantity))
            }
        }
    }

    suspend fun removeFromCart(productId: String) {
        // Same deletion by product id that updateCartQuantity uses for quantities of zero or
        // below.
        cartDao.deleteByProductId(productId)
    }

    suspend fun clearCart() {
        // Empties the whole cart; placeOrder makes the same call after it saves an order.
        cartDao.clearCart()
    }

    // Wishlist Operations
    suspend fun toggleWishlist(product: Product, isCurrentlyInWishlist: Boolean) {
        // The caller's flag alone picks the direction, and the wishlist is not read here, so a
        // flag that does not match the stored state deletes when an insert was wanted, or the
        // other way round.
        if (isCurrentlyInWishlist) {
            wishlistDao.deleteWishlist(product.id)
        } else {
            // Stores a copy of the product's title, category display name, prices and image
            // references, in the same way addToCart builds a cart row.
            wishlistDao.insertWishlist(
                WishlistItem(
                    productId = product.id,
                    title = product.title,
                    categoryName = product.category.displayName,
                    price = product.price,
                    originalPrice = product.originalPrice,
                    localImageRes = product.localImageRes,
                    imageUrl = product.imageUrl
                )
            )
        }
    }

    fun isProductInWishlist(productId: String): Flow<Boolean> {
        // This per-product Flow can supply the isCurrentlyInWishlist value that toggleWishlist
        // expects.
        return wishlistDao.isInWishlistFlow(productId)
    }

    // Order Operations
    suspend fun placeOrder(
        items: List<CartItem>,
        totalAmount: Double,
        paymentMethod: String,
        deliveryAddress: String,
        customerName: String,
        customerPhone: String
    ): Order {
        // Math.random() returns a value in [0, 1), so the product truncates to 0..899999, and
        // adding 100000 gives 100000..999999, always six digits; for example 0.25 gives 225000 +
        // 100000 = 325000.
        val orderIdNum = (Math.random() * 900000.0).toInt() + 100000
        // With that six-digit number, the order id takes the form "EDP-325000".
        val orderNum = "EDP-$orderIdNum"
        // The random part truncates to 0..89999999, and adding 10000000 keeps the result in
        // 10000000..99999999, always eight digits; for example 0.5 gives 45000000 + 10000000 =
        // 55000000.
        val trackingId = "BLUEDART-${10000000L + (Math.random() * 90000000.0).toLong()}"
        
        // Each item is written as "title (xN)" and the items are joined with commas, for example
        // "A (x2), B (x1)"; an empty list produces an empty string.
        val summaryTitle = items.joinToString(", ") { "${it.title} (x${it.quantity})" }
        // Counts units, not lines: two lines with quantities 2 and 1 give 3, and an empty list
        // gives 0.
        val itemCount = items.sumOf { it.quantity }

        // totalAmount is stored exactly as the caller passes it and is not recomputed from the
        // items' prices or quantities; the status starts as "CONFIRMED" and the timestamp is the
        // current time in milliseconds.
        val order = Order(
            orderId = orderNum,
            timestamp = System.currentTimeMillis(),
            totalAmount = totalAmount,
            itemsSummary = summaryTitle,
            itemsCount = itemCount,
            status = "CONFIRMED",
            trackingNumber = trackingId,
            courierName = "Blue Dart / India Post",
            paymentMethod = paymentMethod,
            deliveryAddress = deliveryAddress,
            customerName = customerName,
            customerPhone = customerPhone
        )
        
        // The order is inserted before the cart is cleared, so if the insert throws, clearCart is
        // never reached and the cart keeps its items.
        orderDao.insertOrder(order)
        // The whole cart is cleared, including any rows that were not among the items passed in.
        cartDao.clearCart() // Empty cart after order success
        
        // Returning the built Order gives the caller the generated order id and tracking number
        // straight away, without having to read them back from allOrders.
        return order
    }
}
