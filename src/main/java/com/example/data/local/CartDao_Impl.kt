/*
 * Stores and reads cart rows in the cart_items table of a RoomDatabase and maps each row to and
 * from CartItem. Writes go through two adapters built once in init, one for insert-or-replace and
 * one for update-by-productId, each run in a write transaction by performSuspending. Reads prepare
 * SQL on a borrowed connection, look up column indices by name, build CartItem values in
 * constructor order, and always close the statement in finally. getAllCartItems returns a Flow
 * that watches cart_items, so every insert, update or delete here makes it query again and emit a
 * fresh list.
 */
package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.CartItem
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class CartDao_Impl(
  __db: RoomDatabase,
) : CartDao {
  /**
   * Every method gets its connections from this database, so all cart reads and writes share its
   * connection pool and table-change tracking.
   */
  private val __db: RoomDatabase

  /**
   * Uses INSERT OR REPLACE, so a row that clashes on a uniqueness constraint is deleted and
   * replaced instead of failing the insert.
   */
  private val __insertAdapterOfCartItem: EntityInsertAdapter<CartItem>

  /**
   * Finds the row by productId and overwrites all ten columns; UPDATE OR ABORT rolls back this
   * statement if a constraint fails.
   */
  private val __updateAdapterOfCartItem: EntityDeleteOrUpdateAdapter<CartItem>
  init {
    this.__db = __db
    this.__insertAdapterOfCartItem = object : EntityInsertAdapter<CartItem>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `cart_items` (`productId`,`title`,`categoryName`,`unitPrice`,`originalPrice`,`quantity`,`selectedVariant`,`localImageRes`,`imageUrl`,`addedAt`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indexes start at 1 and follow the column order in createQuery, so a reordered
      // column list needs these indexes reordered too.
      protected override fun bind(statement: SQLiteStatement, entity: CartItem) {
        statement.bindText(1, entity.productId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.categoryName)
        statement.bindDouble(4, entity.unitPrice)
        statement.bindDouble(5, entity.originalPrice)
        statement.bindLong(6, entity.quantity.toLong())
        statement.bindText(7, entity.selectedVariant)
        // Copied into a local so the null check smart-casts it; a null becomes SQL NULL instead of
        // a number.
        val _tmpLocalImageRes: Int? = entity.localImageRes
        if (_tmpLocalImageRes == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpLocalImageRes.toLong())
        }
        statement.bindText(9, entity.imageUrl)
        statement.bindLong(10, entity.addedAt)
      }
    }
    this.__updateAdapterOfCartItem = object : EntityDeleteOrUpdateAdapter<CartItem>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `cart_items` SET `productId` = ?,`title` = ?,`categoryName` = ?,`unitPrice` = ?,`originalPrice` = ?,`quantity` = ?,`selectedVariant` = ?,`localImageRes` = ?,`imageUrl` = ?,`addedAt` = ? WHERE `productId` = ?"

      // Binds the same ten SET values as the insert adapter, plus one extra WHERE parameter.
      protected override fun bind(statement: SQLiteStatement, entity: CartItem) {
        statement.bindText(1, entity.productId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.categoryName)
        statement.bindDouble(4, entity.unitPrice)
        statement.bindDouble(5, entity.originalPrice)
        statement.bindLong(6, entity.quantity.toLong())
        statement.bindText(7, entity.selectedVariant)
        val _tmpLocalImageRes: Int? = entity.localImageRes
        if (_tmpLocalImageRes == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpLocalImageRes.toLong())
        }
        statement.bindText(9, entity.imageUrl)
        statement.bindLong(10, entity.addedAt)
        // Parameter 11 is the WHERE key. An item with productId "p1" updates only the row whose
        // productId is "p1", and SET writes "p1" back, so the key stays unchanged.
        statement.bindText(11, entity.productId)
      }
    }
  }

  /**
   * false and true mean read-write and inside a transaction, so a failed insert leaves no partial
   * change.
   */
  public override suspend fun insertOrUpdate(item: CartItem): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfCartItem.insert(_connection, item)
  }

  /**
   * If no row has this productId, the update changes nothing and raises no error; the count that
   * handle returns is dropped.
   */
  public override suspend fun update(item: CartItem): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfCartItem.handle(_connection, item)
  }

  public override fun getAllCartItems(): Flow<List<CartItem>> {
    // Newest first: a larger addedAt sorts earlier.
    val _sql: String = "SELECT * FROM cart_items ORDER BY addedAt DESC"
    // Watches the cart_items table; after each change to it the block runs again on a new
    // connection and the Flow emits the rebuilt list.
    return createFlow(__db, false, arrayOf("cart_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up once per query instead of once per row; a missing column throws
        // here before any row is read.
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unitPrice")
        val _columnIndexOfOriginalPrice: Int = getColumnIndexOrThrow(_stmt, "originalPrice")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfSelectedVariant: Int = getColumnIndexOrThrow(_stmt, "selectedVariant")
        val _columnIndexOfLocalImageRes: Int = getColumnIndexOrThrow(_stmt, "localImageRes")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        // An empty table gives an empty list, never null.
        val _result: MutableList<CartItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: CartItem
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpUnitPrice: Double
          _tmpUnitPrice = _stmt.getDouble(_columnIndexOfUnitPrice)
          val _tmpOriginalPrice: Double
          _tmpOriginalPrice = _stmt.getDouble(_columnIndexOfOriginalPrice)
          val _tmpQuantity: Int
          // Stored as a 64-bit integer and cut to Int, so a value outside Int range wraps around.
          _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
          val _tmpSelectedVariant: String
          _tmpSelectedVariant = _stmt.getText(_columnIndexOfSelectedVariant)
          val _tmpLocalImageRes: Int?
          if (_stmt.isNull(_columnIndexOfLocalImageRes)) {
            _tmpLocalImageRes = null
          } else {
            _tmpLocalImageRes = _stmt.getLong(_columnIndexOfLocalImageRes).toInt()
          }
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _item =
              CartItem(_tmpProductId,_tmpTitle,_tmpCategoryName,_tmpUnitPrice,_tmpOriginalPrice,_tmpQuantity,_tmpSelectedVariant,_tmpLocalImageRes,_tmpImageUrl,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        // Runs even if mapping a row throws, so the prepared statement is never left open on the
        // connection.
        _stmt.close()
      }
    }
  }

  public override suspend fun getCartItem(productId: String): CartItem? {
    val _sql: String = "SELECT * FROM cart_items WHERE productId = ? LIMIT 1"
    // true and false mean read-only and without a transaction, since this single SELECT changes
    // nothing.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // Binds the one ? placeholder at index 1.
        _stmt.bindText(_argIndex, productId)
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfUnitPrice: Int = getColumnIndexOrThrow(_stmt, "unitPrice")
        val _columnIndexOfOriginalPrice: Int = getColumnIndexOrThrow(_stmt, "originalPrice")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfSelectedVariant: Int = getColumnIndexOrThrow(_stmt, "selectedVariant")
        val _columnIndexOfLocalImageRes: Int = getColumnIndexOrThrow(_stmt, "localImageRes")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: CartItem?
        if (_stmt.step()) {
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpUnitPrice: Double
          _tmpUnitPrice = _stmt.getDouble(_columnIndexOfUnitPrice)
          val _tmpOriginalPrice: Double
          _tmpOriginalPrice = _stmt.getDouble(_columnIndexOfOriginalPrice)
          val _tmpQuantity: Int
          _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
          val _tmpSelectedVariant: String
          _tmpSelectedVariant = _stmt.getText(_columnIndexOfSelectedVariant)
          val _tmpLocalImageRes: Int?
          if (_stmt.isNull(_columnIndexOfLocalImageRes)) {
            _tmpLocalImageRes = null
          } else {
            _tmpLocalImageRes = _stmt.getLong(_columnIndexOfLocalImageRes).toInt()
          }
          val _tmpImageUrl: String
          _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          val _tmpAddedAt: Long
          _tmpAddedAt = _stmt.getLong(_columnIndexOfAddedAt)
          _result =
              CartItem(_tmpProductId,_tmpTitle,_tmpCategoryName,_tmpUnitPrice,_tmpOriginalPrice,_tmpQuantity,_tmpSelectedVariant,_tmpLocalImageRes,_tmpImageUrl,_tmpAddedAt)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteByProductId(productId: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM cart_items WHERE productId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, productId)
      // step runs the DELETE; it returns no rows, so its result is ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun clearCart(): Unit = performSuspending(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM cart_items"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every CartItem column is stored as text, a real or an integer,
     * with no converter classes.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
