/*
 * Implements WishlistDao against a RoomDatabase with a prepared insert adapter for writes, and
 * with statements that are prepared, bound, stepped and closed for reads and deletes.
 * getAllWishlistItems and isInWishlistFlow return Flows tied to the wishlist_items table.
 * insertWishlist and deleteWishlist run writable inside a transaction, so each write makes both
 * Flows emit again. localImageRes is the one nullable field, and it is mapped with an explicit
 * null check on both write and read.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.WishlistItem
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class WishlistDao_Impl(
  __db: RoomDatabase,
) : WishlistDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfWishlistItem: EntityInsertAdapter<WishlistItem>
  init {
    this.__db = __db
    this.__insertAdapterOfWishlistItem = object : EntityInsertAdapter<WishlistItem>() {
      // With INSERT OR REPLACE, re-adding a product whose row conflicts on a key replaces that
      // row, for instance with a newer addedAt, instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `wishlist_items` (`productId`,`title`,`categoryName`,`price`,`originalPrice`,`localImageRes`,`imageUrl`,`addedAt`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: WishlistItem) {
        statement.bindText(1, entity.productId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.categoryName)
        statement.bindDouble(4, entity.price)
        statement.bindDouble(5, entity.originalPrice)
        // A null localImageRes is stored as SQL NULL rather than as a number; a value such as 42
        // is widened to 42L.
        val _tmpLocalImageRes: Int? = entity.localImageRes
        if (_tmpLocalImageRes == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmpLocalImageRes.toLong())
        }
        statement.bindText(7, entity.imageUrl)
        statement.bindLong(8, entity.addedAt)
      }
    }
  }

  public override suspend fun insertWishlist(item: WishlistItem): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfWishlistItem.insert(_connection, item)
  }

  public override fun getAllWishlistItems(): Flow<List<WishlistItem>> {
    val _sql: String = "SELECT * FROM wishlist_items ORDER BY addedAt DESC"
    // Items come back newest first by addedAt, and the Flow re-runs this block after any write to
    // wishlist_items.
    return createFlow(__db, false, arrayOf("wishlist_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
        val _columnIndexOfPrice: Int = getColumnIndexOrThrow(_stmt, "price")
        val _columnIndexOfOriginalPrice: Int = getColumnIndexOrThrow(_stmt, "originalPrice")
        val _columnIndexOfLocalImageRes: Int = getColumnIndexOrThrow(_stmt, "localImageRes")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfAddedAt: Int = getColumnIndexOrThrow(_stmt, "addedAt")
        val _result: MutableList<WishlistItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: WishlistItem
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpCategoryName: String
          _tmpCategoryName = _stmt.getText(_columnIndexOfCategoryName)
          val _tmpPrice: Double
          _tmpPrice = _stmt.getDouble(_columnIndexOfPrice)
          val _tmpOriginalPrice: Double
          _tmpOriginalPrice = _stmt.getDouble(_columnIndexOfOriginalPrice)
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
              WishlistItem(_tmpProductId,_tmpTitle,_tmpCategoryName,_tmpPrice,_tmpOriginalPrice,_tmpLocalImageRes,_tmpImageUrl,_tmpAddedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun isInWishlistFlow(productId: String): Flow<Boolean> {
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM wishlist_items WHERE productId = ?)"
    // Emits a fresh Boolean whenever wishlist_items changes, so the value is recomputed after
    // insertWishlist or deleteWishlist, whichever productId they touch.
    return createFlow(__db, false, arrayOf("wishlist_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, productId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          // EXISTS yields one column at index 0 holding 1 or 0; a product present in the table
          // gives 1, which maps to true.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          // Falls back to false if step reports no row.
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteWishlist(productId: String) {
    val _sql: String = "DELETE FROM wishlist_items WHERE productId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, productId)
        // A single step executes the DELETE; no row count is read, so deleting an absent productId
        // completes without error and changes nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * localImageRes is handled with a null check and every other field binds as text, double or
     * long, so no type converter is listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
