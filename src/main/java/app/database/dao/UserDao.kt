/*
 * Declares one suspend operation for storing a user entity.
 */
package app.database.dao

import co.dalvaren.pentacomix.common.database.entities.UserEntity

interface UserDao {
    suspend fun insertUser(user: UserEntity)
}
