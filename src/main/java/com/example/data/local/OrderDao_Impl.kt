/*
 * Implements OrderDao on top of a RoomDatabase. One reusable insert adapter writes Order rows into
 * the orders table. The two read methods prepare a SELECT, find each column by name and map every
 * result row into an Order, using the same twelve-field order the insert binds. insertOrder and
 * getOrderById run through performSuspending, so callers suspend instead of blocking. getAllOrders
 * returns a Flow that Room re-queries after writes to the orders table, so an insertOrder call
 * makes its collectors receive a fresh list. Each prepared statement is closed in a finally block,
 * so a failed read does not leave it open.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.Order
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The database passed in is this class's only dependency; every method gets its connection through
 * it rather than holding one.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class OrderDao_Impl(
  __db: RoomDatabase,
) : OrderDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by each insertOrder call, so the SQL text and binding logic are
   * defined in one place.
   */
  private val __insertAdapterOfOrder: EntityInsertAdapter<Order>
  init {
    this.__db = __db
    this.__insertAdapterOfOrder = object : EntityInsertAdapter<Order>() {
      // Because of INSERT OR REPLACE, inserting an Order whose row conflicts on a key removes the
      // old row and writes the new one, so insertOrder also serves as an update; bind fills the
      // twelve placeholders in the listed column order.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `orders` (`orderId`,`timestamp`,`totalAmount`,`itemsSummary`,`itemsCount`,`status`,`trackingNumber`,`courierName`,`paymentMethod`,`deliveryAddress`,`customerName`,`customerPhone`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder indices start at 1 and must follow the column list in createQuery exactly;
      // since most columns are text, swapping two bindText lines would store values in the wrong
      // columns without any error. For example, customerPhone goes to placeholder 12, the last
      // column named.
      protected override fun bind(statement: SQLiteStatement, entity: Order) {
        statement.bindText(1, entity.orderId)
        statement.bindLong(2, entity.timestamp)
        statement.bindDouble(3, entity.totalAmount)
        statement.bindText(4, entity.itemsSummary)
        // The Int field is widened to a Long for SQLite's integer binding; both read methods
        // narrow it back with toInt.
        statement.bindLong(5, entity.itemsCount.toLong())
        statement.bindText(6, entity.status)
        statement.bindText(7, entity.trackingNumber)
        statement.bindText(8, entity.courierName)
        statement.bindText(9, entity.paymentMethod)
        statement.bindText(10, entity.deliveryAddress)
        statement.bindText(11, entity.customerName)
        statement.bindText(12, entity.customerPhone)
      }
    }
  }

  /**
   * Runs writable (isReadOnly false) inside a transaction (true); the adapter binds the order and
   * executes the insert on the given connection.
   */
  public override suspend fun insertOrder(order: Order): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfOrder.insert(_connection, order)
  }

  public override fun getAllOrders(): Flow<List<Order>> {
    // Newest orders come first: with timestamps 200 and 100, the order stamped 200 is element 0.
    val _sql: String = "SELECT * FROM orders ORDER BY timestamp DESC"
    // The false argument keeps the query outside a transaction; the array names the tables whose
    // changes make the Flow run this block again and emit a new list.
    return createFlow(__db, false, arrayOf("orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Columns are found by name rather than by position, so the mapping does not depend on the
        // table's column order; a missing column makes the lookup throw before any row is read.
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfTotalAmount: Int = getColumnIndexOrThrow(_stmt, "totalAmount")
        val _columnIndexOfItemsSummary: Int = getColumnIndexOrThrow(_stmt, "itemsSummary")
        val _columnIndexOfItemsCount: Int = getColumnIndexOrThrow(_stmt, "itemsCount")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTrackingNumber: Int = getColumnIndexOrThrow(_stmt, "trackingNumber")
        val _columnIndexOfCourierName: Int = getColumnIndexOrThrow(_stmt, "courierName")
        val _columnIndexOfPaymentMethod: Int = getColumnIndexOrThrow(_stmt, "paymentMethod")
        val _columnIndexOfDeliveryAddress: Int = getColumnIndexOrThrow(_stmt, "deliveryAddress")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfCustomerPhone: Int = getColumnIndexOrThrow(_stmt, "customerPhone")
        // On an empty table the loop body never runs, so the result is an empty list, not null.
        val _result: MutableList<Order> = mutableListOf()
        // step moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: Order
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpTotalAmount: Double
          _tmpTotalAmount = _stmt.getDouble(_columnIndexOfTotalAmount)
          val _tmpItemsSummary: String
          _tmpItemsSummary = _stmt.getText(_columnIndexOfItemsSummary)
          val _tmpItemsCount: Int
          // The stored integer is read as a Long and narrowed to the Int field.
          _tmpItemsCount = _stmt.getLong(_columnIndexOfItemsCount).toInt()
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTrackingNumber: String
          _tmpTrackingNumber = _stmt.getText(_columnIndexOfTrackingNumber)
          val _tmpCourierName: String
          _tmpCourierName = _stmt.getText(_columnIndexOfCourierName)
          val _tmpPaymentMethod: String
          _tmpPaymentMethod = _stmt.getText(_columnIndexOfPaymentMethod)
          val _tmpDeliveryAddress: String
          _tmpDeliveryAddress = _stmt.getText(_columnIndexOfDeliveryAddress)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCustomerPhone: String
          _tmpCustomerPhone = _stmt.getText(_columnIndexOfCustomerPhone)
          // Arguments follow Order's constructor parameter order, which matches the column order
          // used by the insert.
          _item =
              Order(_tmpOrderId,_tmpTimestamp,_tmpTotalAmount,_tmpItemsSummary,_tmpItemsCount,_tmpStatus,_tmpTrackingNumber,_tmpCourierName,_tmpPaymentMethod,_tmpDeliveryAddress,_tmpCustomerName,_tmpCustomerPhone)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even if a column lookup or row mapping throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getOrderById(orderId: String): Order? {
    // LIMIT 1 stops after the first match; when nothing matches, step below returns false and the
    // method returns null.
    val _sql: String = "SELECT * FROM orders WHERE orderId = ? LIMIT 1"
    // Runs read-only (true) and outside a transaction (false), because the query changes nothing.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The single ? placeholder has index 1; orderId is bound before stepping so the WHERE
        // clause compares against it.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfTotalAmount: Int = getColumnIndexOrThrow(_stmt, "totalAmount")
        val _columnIndexOfItemsSummary: Int = getColumnIndexOrThrow(_stmt, "itemsSummary")
        val _columnIndexOfItemsCount: Int = getColumnIndexOrThrow(_stmt, "itemsCount")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfTrackingNumber: Int = getColumnIndexOrThrow(_stmt, "trackingNumber")
        val _columnIndexOfCourierName: Int = getColumnIndexOrThrow(_stmt, "courierName")
        val _columnIndexOfPaymentMethod: Int = getColumnIndexOrThrow(_stmt, "paymentMethod")
        val _columnIndexOfDeliveryAddress: Int = getColumnIndexOrThrow(_stmt, "deliveryAddress")
        val _columnIndexOfCustomerName: Int = getColumnIndexOrThrow(_stmt, "customerName")
        val _columnIndexOfCustomerPhone: Int = getColumnIndexOrThrow(_stmt, "customerPhone")
        // Holds either the mapped first row or null, assigned exactly once on each branch.
        val _result: Order?
        if (_stmt.step()) {
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpTotalAmount: Double
          _tmpTotalAmount = _stmt.getDouble(_columnIndexOfTotalAmount)
          val _tmpItemsSummary: String
          _tmpItemsSummary = _stmt.getText(_columnIndexOfItemsSummary)
          val _tmpItemsCount: Int
          _tmpItemsCount = _stmt.getLong(_columnIndexOfItemsCount).toInt()
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpTrackingNumber: String
          _tmpTrackingNumber = _stmt.getText(_columnIndexOfTrackingNumber)
          val _tmpCourierName: String
          _tmpCourierName = _stmt.getText(_columnIndexOfCourierName)
          val _tmpPaymentMethod: String
          _tmpPaymentMethod = _stmt.getText(_columnIndexOfPaymentMethod)
          val _tmpDeliveryAddress: String
          _tmpDeliveryAddress = _stmt.getText(_columnIndexOfDeliveryAddress)
          val _tmpCustomerName: String
          _tmpCustomerName = _stmt.getText(_columnIndexOfCustomerName)
          val _tmpCustomerPhone: String
          _tmpCustomerPhone = _stmt.getText(_columnIndexOfCustomerPhone)
          _result =
              Order(_tmpOrderId,_tmpTimestamp,_tmpTotalAmount,_tmpItemsSummary,_tmpItemsCount,_tmpStatus,_tmpTrackingNumber,_tmpCourierName,_tmpPaymentMethod,_tmpDeliveryAddress,_tmpCustomerName,_tmpCustomerPhone)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Every column here binds and reads directly as text, long or double, so no type converter is
     * listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
