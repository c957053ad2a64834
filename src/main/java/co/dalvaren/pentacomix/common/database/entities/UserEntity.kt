/*
 * Room row of the User_Info table, keyed by the user id stored in the userId column; every other
 * field may be null.
 */
package co.dalvaren.pentacomix.common.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "User_Info")
data class UserEntity(
    @PrimaryKey @ColumnInfo(name = "userId") val id: Int,
    val email: String?,
    val nickname: String?,
    val birthday: String?,
    val isMale: Boolean?,
    val loginType: String?
)
