/*
 * Runs each of the app's jobs under Robolectric against the real objects MainActivity created.
 * Each test drives the repository or view model, then reads the results back through Room flows,
 * the order DAO or Robolectric shadows. Writes are suspend calls inside runBlocking. Reads wait on
 * a flow until a predicate holds, so a check sees the state after the writes rather than whatever
 * the flow emits first.
 */
package com.example

import android.content.Intent
import android.os.Looper
import com.example.data.model.ProductCategory
import com.example.ui.viewmodel.ShopUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** One test for each thing the app does, then the rules those rest on; all through what MainActivity built. */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {
    /**
     * setup() runs create, start and resume, so onCreate has filled the lateinit fields before the
     * next lines read them. JUnit 4 makes a new instance per test, so each test gets its own
     * activity.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val activity = controller.get()
    private val repo = activity.repository
    private val viewModel = activity.viewModel
    /**
     * getProductById returns null for an unknown id, so the !! fails the test with a
     * NullPointerException there.
     */
    private fun product(id: String) = repo.getProductById(id)!!
    /**
     * Blocks until the flow emits a value that satisfies done and returns that first match. For
     * example, await { it.size == 2 } skips a one-row emission. If no match arrives within 5,000
     * ms, withTimeout throws and the test fails.
     */
    private fun <T> Flow<T>.await(done: (T) -> Boolean): T = runBlocking { withTimeout(5_000) { first(done) } }

    @After
    fun tearDown() {
        // Destroying the activity cancels its MainScope, which ends the toast collector started in
        // onCreate.
        controller.destroy()
    }

    @Test
    fun startsTheApp() {
        assertEquals(activity.getString(R.string.app_name), activity.title)
        val colors = activity.theme.obtainStyledAttributes(intArrayOf(android.R.attr.colorPrimary))
        assertEquals(activity.getColor(R.color.purple_500), colors.getColor(0, 0))
        assertNotNull(activity.actionBar)
        // await { true } takes the first emission, so this checks the order table as it stands at
        // start.
        assertEquals(emptyList<Any>(), repo.allOrders.await { true })
        assertEquals(ShopUiState(), viewModel.uiState.value)
        println("Started ${activity.title}: database, repository and view model are up (${repo.catalog.size} products)")
    }

    @Test
    fun browsesTheCatalog() {
        assertEquals(10, repo.catalog.size)
        assertEquals("ED-IC-001", repo.getProductById("ED-IC-001")?.id)
        assertNull(repo.getProductById("NO-SUCH-ID"))
        // The !! also fails the test if any product has no local image resource.
        repo.catalog.forEach { assertNotNull(activity.getDrawable(it.localImageRes!!)) }
    }

    @Test
    fun filtersByCategory() {
        assertEquals(repo.catalog, repo.getProductsByCategory(ProductCategory.ALL))
        // The category filter keeps these three electronics products in the order listed.
        assertEquals(listOf("ED-IC-001", "ED-DIO-001", "ED-MOT-001"), repo.getProductsByCategory(ProductCategory.ELECTRONICS).map { it.id })
    }

    @Test
    fun searchesTitleDescriptionMaterialAndCategory() {
        // Matching ignores case, as KITCHEN and the lowercase threadhouse show, and looks at
        // title, description, material and category name; the category argument also narrows the
        // results.
        val ids = { q: String, c: ProductCategory -> repo.searchProducts(q, c).map { it.id } }
        assertEquals(listOf("ED-MOT-001", "ED-APPL-001"), ids("KITCHEN", ProductCategory.ALL)) // title, category name
        assertEquals(listOf("ED-COT-001", "ED-IC-001"), ids("ThreadHouse", ProductCategory.ALL)) // description
        assertEquals(listOf("ED-APPL-001"), ids("ss 304", ProductCategory.ALL)) // material
        assertEquals(listOf("ED-IC-001"), ids("threadhouse", ProductCategory.ELECTRONICS))
    }

    @Test
    fun addsToCart() = runBlocking {
        // Worked case: the repeat add of ED-IC-001 passes 3 and no variant, and the row ends at 2
        // + 3 = 5 with DIP-8 kept. Title, category name and both prices are copied from the
        // product.
        repo.addToCart(product("ED-IC-001"), 2, "DIP-8")
        repo.addToCart(product("ED-COT-001"))
        repo.addToCart(product("ED-IC-001"), 3)
        val rows = repo.allCartItems.await { it.size == 2 }.associateBy { it.productId }
        val chip = rows.getValue("ED-IC-001")
        assertEquals(listOf(5, "DIP-8", 199.0, 399.0, "Electronics & Parts", product("ED-IC-001").title),
            listOf(chip.quantity, chip.selectedVariant, chip.unitPrice, chip.originalPrice, chip.categoryName, chip.title))
        assertEquals(1, rows.getValue("ED-COT-001").quantity)
    }

    @Test
    fun changesCartQuantity() = runBlocking {
        repo.addToCart(product("ED-IC-001"))
        repo.addToCart(product("ED-COT-001"))
        repo.updateCartQuantity("ED-IC-001", 7)
        // A quantity of 0 deletes the row instead of storing 0, so only ED-IC-001 at 7 remains.
        repo.updateCartQuantity("ED-COT-001", 0)
        assertEquals(listOf(7), repo.allCartItems.await { it.size == 1 }.map { it.quantity })
    }

    @Test
    fun removesFromAndClearsTheCart() = runBlocking {
        repo.addToCart(product("ED-IC-001"))
        repo.addToCart(product("ED-COT-001"))
        // Removing one product leaves the others, and clearCart then empties the table.
        repo.removeFromCart("ED-IC-001")
        assertEquals(listOf("ED-COT-001"), repo.allCartItems.await { it.size == 1 }.map { it.productId })
        repo.clearCart()
        repo.allCartItems.await { it.isEmpty() }
        Unit
    }

    @Test
    fun watchesTheCartNewestFirst() = runBlocking {
        // ED-IC-001 is added first, so it comes second in newest-first order, and its totalPrice
        // is 3 × 199 = 597. The sleep keeps the two addedAt values apart so that the DESC order is
        // decided.
        repo.addToCart(product("ED-IC-001"), 3)
        repo.allCartItems.await { it.size == 1 }
        Thread.sleep(10) // distinct timestamps
        repo.addToCart(product("ED-DIO-001"))
        val rows = repo.allCartItems.await { it.size == 2 }
        assertEquals(listOf("ED-DIO-001", "ED-IC-001"), rows.map { it.productId })
        assertEquals(597.0, rows[1].totalPrice, 0.0)
    }

    @Test
    fun togglesTheWishlist() = runBlocking {
        // The flow is taken before any write, then awaited to turn true after the adds and false
        // after the remove. The boolean passed to toggleWishlist is the current in-wishlist state:
        // false adds and true removes.
        val flag = repo.isProductInWishlist("ED-IC-001")
        repo.toggleWishlist(product("ED-IC-001"), false)
        repo.toggleWishlist(product("ED-COT-001"), false)
        flag.await { it }
        assertEquals(setOf("ED-IC-001", "ED-COT-001"), repo.allWishlistItems.await { it.size == 2 }.map { it.productId }.toSet())
        repo.toggleWishlist(product("ED-IC-001"), true)
        flag.await { !it }
        assertEquals(listOf("Ladies Suits & Fabrics"), repo.allWishlistItems.await { it.size == 1 }.map { it.categoryName })
    }

    @Test
    fun placesAnOrder() = runBlocking {
        repo.addToCart(product("ED-IC-001"), 2)
        repo.addToCart(product("ED-DIO-001"))
        val items = repo.allCartItems.await { it.size == 2 }.sortedBy { it.productId }
        // Sorting by productId puts ED-DIO-001 (x1) before ED-IC-001 (x2) in itemsSummary, and
        // itemsCount sums them to 1 + 2 = 3. The 647.0 total is stored as passed, and placing the
        // order also empties the cart.
        val order = repo.placeOrder(items, 647.0, "COD", "1 Main Road", "Asha", "555-0100")
        // Order ids are EDP- plus six digits and tracking numbers a fixed prefix plus eight
        // digits; the message argument shows the value on failure.
        assertTrue(order.orderId, Regex("EDP-\\d{6}").matches(order.orderId))
        assertTrue(order.trackingNumber, Regex("BLUEDART-\\d{8}").matches(order.trackingNumber))
        assertEquals("${items[0].title} (x1), ${items[1].title} (x2)", order.itemsSummary)
        assertEquals(3, order.itemsCount)
        assertEquals(order, activity.database.orderDao().getOrderById(order.orderId))
        repo.allCartItems.await { it.isEmpty() }
        Unit
    }

    @Test
    fun listsOrdersAndFindsOne() = runBlocking {
        // placeOrder accepts an empty item list, and allOrders lists newest first, hence second
        // before first.
        val first = repo.placeOrder(emptyList(), 10.0, "UPI", "A", "B", "C")
        Thread.sleep(10) // distinct timestamps
        val second = repo.placeOrder(emptyList(), 20.0, "UPI", "A", "B", "C")
        assertEquals(listOf(second, first), repo.allOrders.await { it.size == 2 })
        assertEquals(first, activity.database.orderDao().getOrderById(first.orderId))
        // An id in the right format that no stored order has reads back as null.
        assertNull(activity.database.orderDao().getOrderById("EDP-000000"))
    }

    @Test
    fun holdsTheWebStoreState() {
        viewModel.setWebStoreUrl("https://www.shop.example/sale")
        viewModel.setWebLoading(true, 40)
        assertEquals(listOf("https://www.shop.example/sale", true, 40), viewModel.uiState.value.let { listOf(it.webStoreUrl, it.isWebLoading, it.webLoadingProgress) })
        // Leaving out the progress argument sets 0, so the 40 is reset when loading stops.
        viewModel.setWebLoading(false)
        assertEquals(0, viewModel.uiState.value.webLoadingProgress)
    }

    @Test
    fun opensWhatsAppSupport() {
        // The message is URL-encoded into the text parameter: spaces become %20, # becomes %23 and
        // & becomes %26, so the & cannot end the parameter.
        viewModel.openWhatsAppSupport(activity, "Order #12 & more")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://api.whatsapp.com/send?phone=15550001234&text=Order%20%2312%20%26%20more", intent.dataString)
    }

    @Test
    fun opensTheWebsite() {
        // The given URL becomes the intent's data unchanged.
        viewModel.openWebsiteInBrowser(activity, "https://www.shop.example/new")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://www.shop.example/new", intent.dataString)
    }

    // The rules those tests rest on.

    @Test
    fun cartKeepsOneRowPerProductAndNeverAddsOnUpdate() = runBlocking {
        // A second add with another variant keeps DIP-8 and raises the quantity to 2. Updating
        // ED-COT-001, which is not in the cart, adds no row, and -1 deletes ED-DIO-001 just as 0
        // does, so one row is left.
        repo.addToCart(product("ED-IC-001"), 1, "DIP-8")
        repo.addToCart(product("ED-IC-001"), 1, "SOP")
        repo.addToCart(product("ED-DIO-001"))
        repo.updateCartQuantity("ED-COT-001", 4)
        repo.updateCartQuantity("ED-DIO-001", -1)
        val rows = repo.allCartItems.await { it.size == 1 }
        assertEquals(listOf("ED-IC-001" to "DIP-8"), rows.map { it.productId to it.selectedVariant })
        assertEquals(2, rows[0].quantity)
    }

    @Test
    fun blankSearchGivesTheCategoryList() {
        // A query of only spaces counts as blank and returns exactly the category filter's list.
        assertEquals(repo.getProductsByCategory(ProductCategory.ELECTRONICS), repo.searchProducts("   ", ProductCategory.ELECTRONICS))
    }

    @Test
    fun showsAToastWhenNoAppOpensALink() {
        // checkActivities(true) makes startActivity throw when nothing resolves the intent. The
        // view model reports that through toastEvent, which MainActivity collects on the main
        // thread. Idling the main looper lets that collector show the toast before it is read.
        shadowOf(activity.application).checkActivities(true)
        viewModel.openWhatsAppSupport(activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("WhatsApp is not installed. Contact support@shop.example", ShadowToast.getTextOfLatestToast())
        viewModel.openWebsiteInBrowser(activity)
        shadowOf(Looper.getMainLooper()).idle()
        // Only the fixed prefix is checked, since the rest of the text varies.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not open browser: "))
    }
}
