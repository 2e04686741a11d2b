/*
 * A minimal logging facade. Tree defines the logging calls and a per-thread tag. The companion
 * BroadcastTree forwards each call to every planted tree, and does nothing while none are planted.
 * plant appends under a lock and publishes a fresh array snapshot, so logging calls iterate
 * without locking. tag stores a tag in each planted tree for the calling thread only, then returns
 * the broadcaster so a log call can be chained.
 */
package logging

abstract class Logger {
    abstract class Tree {
        /**
         * ThreadLocal, so a tag set on one thread is invisible to other threads.
         */
        val threadTag: ThreadLocal<String?> = ThreadLocal<String?>()

        abstract fun verbose(
            message: String?,
            vararg args: Any?
        )

        abstract fun verboseThrowable(t: Throwable?)

        abstract fun debug(
            message: String?,
            vararg args: Any?
        )

        abstract fun debugThrowable(t: Throwable?)

        abstract fun error(
            t: Throwable?, message: String?,
            vararg args: Any?
        )


        abstract fun info(
            message: String?,
            vararg args: Any?
        )

        abstract fun warn(
            t: Throwable?, message: String?,
            vararg args: Any?
        )
    }


    companion object BroadcastTree : Tree() {
        /**
         * Master list that is only changed while holding its own lock. Planting the same tree
         * twice makes it receive every message twice.
         */
        private val trees: ArrayList<Tree?> = ArrayList()

        /**
         * Volatile, so logging threads see a newly published snapshot without synchronizing.
         */
        @Volatile
        private var planted: Array<Tree> = emptyArray()

        override fun verbose(
            message: String?,
            vararg args: Any?
        ) {
            // Iterates the snapshot current at the start of the call. A concurrent plant does not
            // affect a loop already running.
            for (tree in planted) {
                tree.verbose(message, *args)
            }
        }

        override fun verboseThrowable(t: Throwable?) {
            for (tree in planted) tree.verboseThrowable(t)
        }

        override fun debug(
            message: String?,
            vararg args: Any?
        ) {
            for (tree in planted) {
                tree.debug(message, *args)
            }
        }

        override fun debugThrowable(t: Throwable?) {
            for (tree in planted) tree.debugThrowable(t)
        }

        override fun error(
            t: Throwable?, message: String?,
            vararg args: Any?
        ) {
            for (tree in planted) {
                tree.error(t, message, *args)
            }
        }

        override fun info(
            message: String?,
            vararg args: Any?
        ) {
            for (tree in planted) {
                tree.info(message, *args)
            }
        }

        override fun warn(
            t: Throwable?, message: String?,
            vararg args: Any?
        ) {
            for (tree in planted) {
                tree.warn(t, message, *args)
            }
        }

        @JvmStatic
        fun plant(tree: Tree) {
            synchronized(trees) {
                trees.add(tree)
                // A new array is built instead of changing the published one, so readers never see
                // a half-updated collection.
                planted = trees.filterNotNull().toTypedArray()
            }
        }

        /**
         * The tag stays set on each tree for this thread until replaced. Trees planted later do
         * not receive it.
         */
        fun tagTrees(tag: String?): Tree {
            for (tree in planted) {
                tree.threadTag.set(tag)
            }
            return this
        }

        @JvmStatic
        fun tag(tag: String?): Tree {
            return tagTrees(tag)
        }
    }
}
