package com.salesforce.android.smi.database.room.dao

internal abstract class UpsertBaseDao<T> : BaseDao<T> {
    open suspend fun save(obj: T): Long = shouldUpdate(obj, insert(obj))

    /**
     * Results line up by index with the input list; rows that were updated report 0 instead of a
     * row id.
     */
    open suspend fun save(obj: List<T>): List<Long> = insert(obj).toMutableList().also { list ->
        list.indices.forEach { index ->
            list[index] = shouldUpdate(obj[index], list[index])
        }
    }

    // An insert id of -1 means the row already existed and was ignored, so it is updated instead.
    private suspend fun shouldUpdate(obj: T, returnValue: Long): Long = if (returnValue != -1L) {
        returnValue
    } else {
        update(obj)
        0
    }
}
