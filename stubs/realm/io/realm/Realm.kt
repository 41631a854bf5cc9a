/*
 * Stand-in for the Realm database (io.realm): an in-memory store with only the members this
 * project calls. Realm itself is served, but its native library is built for Android devices
 * only and cannot load under Robolectric. Queries read the model's fields by name.
 */
package io.realm

abstract class RealmObject

enum class Sort { ASCENDING, DESCENDING }

class Realm private constructor() {
    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun <E : RealmObject> where(clazz: Class<E>) = RealmQuery(clazz)

    fun executeTransaction(transaction: Transaction) = transaction.execute(this)

    fun <E : RealmObject> copyToRealm(obj: E): E {
        rows(obj.javaClass).add(obj)
        return obj
    }

    fun delete(clazz: Class<out RealmObject>) = rows(clazz).clear()

    fun deleteAll() = store.clear()

    companion object {
        private val store = HashMap<Class<*>, MutableList<RealmObject>>()

        internal fun rows(clazz: Class<*>) = store.getOrPut(clazz) { ArrayList() }

        @JvmStatic
        fun getDefaultInstance() = Realm()
    }
}

internal fun RealmObject.field(name: String): Any? =
        javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

class RealmQuery<E : RealmObject>(private val clazz: Class<E>) {
    // A row matches when all conditions of one group hold; or() opens the next group, so AND binds tighter than OR.
    private val groups = mutableListOf(mutableListOf<(E) -> Boolean>())

    private fun add(condition: (E) -> Boolean) = apply { groups.last().add(condition) }

    fun equalTo(fieldName: String, value: String?) = add { it.field(fieldName) == value }

    fun equalTo(fieldName: String, value: Int?) = add { it.field(fieldName) == value }

    fun contains(fieldName: String, value: String) = add { (it.field(fieldName) as String?)?.contains(value) == true }

    fun or() = apply { groups.add(mutableListOf()) }

    fun findAll(): RealmResults<E> {
        val frozen = groups.map { it.toList() }
        return RealmResults(clazz, { row -> frozen.any { group -> group.all { it(row) } } }, null)
    }

    fun findFirst(): E? = findAll().firstOrNull()
}

/** A live result: every access reads the store again. */
class RealmResults<E : RealmObject> internal constructor(
        private val clazz: Class<E>,
        private val filter: (E) -> Boolean,
        private val order: Comparator<E>?
) : AbstractList<E>() {
    private fun rows() = Realm.rows(clazz).map { clazz.cast(it) }.filter(filter).let { if (order == null) it else it.sortedWith(order) }

    override val size get() = rows().size

    override fun get(index: Int) = rows()[index]

    @Suppress("UNCHECKED_CAST")
    fun sort(fieldName: String, sortOrder: Sort): RealmResults<E> {
        val ascending = compareBy<E> { it.field(fieldName) as Comparable<Any>? }
        return RealmResults(clazz, filter, if (sortOrder == Sort.ASCENDING) ascending else ascending.reversed())
    }
}
