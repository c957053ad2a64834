/*
 * Implements UserDao with Room: insertUser runs on Room's executor via CoroutinesRoom.execute and
 * passes the entity to UserInsertAdapter inside a transaction, which commits only when the insert
 * returns without throwing.
 */
package app.database.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import co.dalvaren.pentacomix.common.database.PentacomixDatabase_Impl
import co.dalvaren.pentacomix.common.database.entities.UserEntity
import java.util.concurrent.Callable

class UserDaoImpl(
  `database`: PentacomixDatabase_Impl,
) : UserDao {
  val __db: PentacomixDatabase_Impl

  val __userInsertAdapterOfUserEntity: UserInsertAdapter

  init {
    this.__db = database
    this.__userInsertAdapterOfUserEntity = UserInsertAdapter(database)
    DeleteStatement(database, 1)
  }

  public override suspend fun insertUser(user: UserEntity) {
    return CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // The transaction is ended in finally, so a failed insert rolls back instead of leaving
        // the database mid-transaction.
        __db.beginTransaction()
        try {
          __userInsertAdapterOfUserEntity.insert(user)
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      }
    })
  }
}
