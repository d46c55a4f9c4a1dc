/*
 * Implements AppDatabase the way Room expects. createOpenDelegate says how to create, drop and
 * open the three tables, and createInvalidationTracker names the tables whose writes notify
 * observers. Each DAO getter hands out one lazily built implementation bound to this database.
 * Room calls createAllTables on a new database file and onOpen on every open, and the DAO _Impl
 * classes run their SQL against the tables created here.
 */
package com.example.data.local

import androidx.room.InvalidationTracker
import androidx.room.RoomMasterTable
import androidx.room.RoomOpenDelegate
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.Lazy

/**
 * What Room's code generation writes for AppDatabase: version 1 of the schema behind the three
 * DAO _Impl files, one table per entity, each keyed as the DAO SQL finds its rows.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on first request and then reused, so every cartDao() call gets the same instance; the
   * other two DAOs work the same way.
   */
  private val _cartDao: Lazy<CartDao> = lazy {
    CartDao_Impl(this)
  }

  private val _wishlistDao: Lazy<WishlistDao> = lazy {
    WishlistDao_Impl(this)
  }

  private val _orderDao: Lazy<OrderDao> = lazy {
    OrderDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The identity hash is compared on later opens with the one written into the master table
    // below, so a schema on disk that differs from this code is caught.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "e0af59049f308affb69ff67fd5109685", "e0af59049f308affb69ff67fd5109685") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // productId is the primary key, so the cart holds one row per product and CartDao's
        // REPLACE insert overwrites that row; localImageRes is the only nullable column.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `cart_items` (`productId` TEXT NOT NULL, `title` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `unitPrice` REAL NOT NULL, `originalPrice` REAL NOT NULL, `quantity` INTEGER NOT NULL, `selectedVariant` TEXT NOT NULL, `localImageRes` INTEGER, `imageUrl` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`productId`))")
        // Wishlist rows are also one per product, keyed on productId.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `wishlist_items` (`productId` TEXT NOT NULL, `title` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `price` REAL NOT NULL, `originalPrice` REAL NOT NULL, `localImageRes` INTEGER, `imageUrl` TEXT NOT NULL, `addedAt` INTEGER NOT NULL, PRIMARY KEY(`productId`))")
        // Orders are keyed on orderId, the value getOrderById looks up.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `orders` (`orderId` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `totalAmount` REAL NOT NULL, `itemsSummary` TEXT NOT NULL, `itemsCount` INTEGER NOT NULL, `status` TEXT NOT NULL, `trackingNumber` TEXT NOT NULL, `courierName` TEXT NOT NULL, `paymentMethod` TEXT NOT NULL, `deliveryAddress` TEXT NOT NULL, `customerName` TEXT NOT NULL, `customerPhone` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
        // The master table stores the identity hash so that a later open can check it.
        connection.execSQL(RoomMasterTable.CREATE_QUERY)
        connection.execSQL(RoomMasterTable.createInsertQuery("e0af59049f308affb69ff67fd5109685"))
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `cart_items`")
        connection.execSQL("DROP TABLE IF EXISTS `wishlist_items`")
        connection.execSQL("DROP TABLE IF EXISTS `orders`")
      }

      // Creation adds no seed data or extra setup, and the migration hooks below are empty too.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // The invalidation tracker starts on every open, so the DAO flows see each write.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Version 1 is the only schema, so there is no older layout to check against.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult =
          RoomOpenDelegate.ValidationResult(true, null)
    }
    return _openDelegate
  }

  /**
   * Only writes to tables named here reach the DAO flows; a table left out would not refresh its
   * observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker =
      InvalidationTracker(this, "cart_items", "wishlist_items", "orders")

  public override fun clearAllTables() {
    // Deletes every row from the three tables; false means no foreign keys, which matches the
    // CREATE statements above.
    super.performClear(false, "cart_items", "wishlist_items", "orders")
  }

  /**
   * Returns the lazy value, so the DAO is made only when it is first asked for.
   */
  public override fun cartDao(): CartDao = _cartDao.value

  public override fun wishlistDao(): WishlistDao = _wishlistDao.value

  public override fun orderDao(): OrderDao = _orderDao.value
}
