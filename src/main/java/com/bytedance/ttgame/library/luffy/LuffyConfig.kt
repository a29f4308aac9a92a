/*
 * Holds the settings Luffy is set up with. Instances cannot be changed once built and can only be
 * created through Builder. Each Builder setter stores its argument and returns the same builder,
 * so calls chain, and any field left unset keeps its Builder default. build() first checks that a
 * main storage was given and throws otherwise, so every built config has a non-null mainStorage,
 * which MainProcessService relies on with its !! assertion.
 */
package com.bytedance.ttgame.library.luffy

import com.bytedance.ttgame.library.luffy.adapter.ConfigStorage
import com.bytedance.ttgame.library.luffy.adapter.Logger
import com.bytedance.ttgame.library.luffy.adapter.RequestProvider
import java.util.concurrent.Executor

/**
 * The constructor is private so that every instance goes through Builder.build and its storage
 * check.
 */
class LuffyConfig private constructor(val executor: Executor?,
                                      val logger: Logger?,
                                      val preloads: List<String>?,
                                      val mainProcess: Boolean,
                                      val mainStorage: ConfigStorage?,
                                      val secondaryStorage: List<ConfigStorage>?,
                                      val request: List<RequestProvider>?,
                                      val bindTimeout: Long) {

    class Builder {

        private var executor: Executor? = null
        private var logger: Logger? = null
        private var preloads: List<String>? = null
        private var mainProcess: Boolean = false
        private var mainStorage: ConfigStorage? = null
        private var secondaryStorage: List<ConfigStorage>? = null
        private var request: List<RequestProvider>? = null
        /**
         * The default of 5000 applies unless bindTimeout is called; any Long is accepted as given,
         * including zero or negative values.
         */
        private var bindTimeout: Long = 5000L

        fun executor(executor: Executor): Builder {
            this.executor = executor
            return this
        }

        fun logger(logger: Logger): Builder {
            this.logger = logger
            return this
        }

        /**
         * Stores the list reference as given, so later changes to a mutable list show through the
         * built config.
         */
        fun preloads(preloads: List<String>): Builder {
            this.preloads = preloads
            return this
        }

        fun mainProcess(process: Boolean): Builder {
            this.mainProcess = process
            return this
        }

        fun mainStorage(storage: ConfigStorage): Builder {
            this.mainStorage = storage
            return this
        }

        fun secondaryStorage(storage: List<ConfigStorage>): Builder {
            this.secondaryStorage = storage
            return this
        }

        fun request(request: List<RequestProvider>): Builder {
            this.request = request
            return this
        }

        fun bindTimeout(timeout: Long): Builder {
            this.bindTimeout = timeout
            return this
        }

        fun build(): LuffyConfig {
            checkStorage()
            return LuffyConfig(
                    executor, logger, preloads, mainProcess, mainStorage, secondaryStorage, request, bindTimeout
            )
        }

        /**
         * Only mainStorage is validated; executor, logger, preloads, secondaryStorage and request
         * may all stay null.
         */
        private fun checkStorage() {
            if (mainStorage == null) {
                throw IllegalArgumentException("Must set a storage implementation!")
            }
        }
    }
}
