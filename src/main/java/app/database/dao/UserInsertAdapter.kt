/*
 * Binds a UserEntity to an insert-or-replace into User_Info, so writing a user whose userId
 * already exists overwrites that row.
 */
package app.database.dao

import androidx.sqlite.db.SupportSQLiteStatement
import app.db.EntityInserter
import co.dalvaren.pentacomix.common.database.PentacomixDatabase_Impl
import co.dalvaren.pentacomix.common.database.entities.UserEntity

class UserInsertAdapter(db: PentacomixDatabase_Impl) : EntityInserter<UserEntity>(db) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `User_Info` (`userId`,`email`,`nickname`,`birthday`,`isMale`,`loginType`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: SupportSQLiteStatement, entity: UserEntity) {
        // The id is widened to Long because SQLite binds integers as 64-bit values.
        statement.bindLong(1, entity.id.toLong())
        if (entity.email == null) statement.bindNull(2) else statement.bindString(2, entity.email)
        if (entity.nickname == null) statement.bindNull(3) else statement.bindString(3, entity.nickname)
        if (entity.birthday == null) statement.bindNull(4) else statement.bindString(4, entity.birthday)
        // Each nullable column gets bindNull when its value is absent. isMale is stored as 1 for
        // true and 0 for false, so the column has three states: NULL, 0 and 1.
        if (entity.isMale == null) statement.bindNull(5) else statement.bindLong(5, if (entity.isMale) 1L else 0L)
        if (entity.loginType == null) statement.bindNull(6) else statement.bindString(6, entity.loginType)
    }
}
