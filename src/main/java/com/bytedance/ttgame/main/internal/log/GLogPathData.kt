/*
 * Immutable record of one step in a logged flow, assembled through the nested Builder. Callers
 * create a Builder with the required step, chain the optional setters, then call build(), which
 * hands the Builder to a private constructor. The build moment is stamped into the record, and
 * toString renders a one-line summary that skips null fields.
 */
package com.bytedance.ttgame.main.internal.log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

/**
 * The primary constructor is private, so Builder is the only way to make instances.
 */
data class GLogPathData private constructor(
    val currentStep: String,
    val currentPage: String?,
    val currentClass: String?,
    val currentMethod: String?,
    val currentLogic: String?,
    val errorCode: String?,
    val errorMsg: String?,
    val tr: Throwable? = null,
    val extra: JSONObject?
) {


    /**
     * Each setter stores its value and returns the same Builder, so calls chain. A repeated call
     * overwrites the earlier value, and passing null clears it.
     */
    class Builder(
        val currentStep: String
    ) {
        
        var currentPage: String? = null
            private set

        var currentClass: String? = null
            private set

        var currentMethod: String? = null
            private set

        var currentLogic: String? = null
            private set

        var errorCode: String? = null
            private set

        var errorMsg: String? = null
            private set

        var tr: Throwable? = null
            private set

        var extra: JSONObject? = null
            private set


        fun setCurrentPage(currentPage: String?): Builder {
            this.currentPage = currentPage
            return this
        }

        fun setCurrentClass(currentClass: String?): Builder {
            this.currentClass = currentClass
            return this
        }

        fun setCurrentMethod(currentMethod: String?): Builder {
            this.currentMethod = currentMethod
            return this
        }

        fun setCurrentLogic(currentLogic: String?): Builder {
            this.currentLogic = currentLogic
            return this
        }

        fun setErrorCode(errorCode: String?): Builder {
            this.errorCode = errorCode
            return this
        }

        fun setErrorMsg(errorMsg: String?): Builder {
            this.errorMsg = errorMsg
            return this
        }

        fun setThrowable(tr: Throwable?): Builder {
            this.tr = tr
            return this
        }

        fun setExtra(extra: JSONObject?): Builder {
            this.extra = extra
            return this
        }


        /**
         * Field values are read at this moment. Later setter calls on the Builder do not change
         * the returned record, though extra still points to the same JSONObject.
         */
        fun build(): GLogPathData {
            return GLogPathData(this)
        }
    }

    /**
     * Declared in the body rather than the constructor, so it is left out of the generated equals,
     * hashCode and copy parameters. It records when build() ran, not when the Builder was created.
     */
    val currentTimestamp = System.currentTimeMillis()
    /**
     * Formatted once with the default locale and a 24-hour pattern whose six fields are separated
     * only by dots.
     */
    private val currentTimeStr = SimpleDateFormat("yyyy.MM.dd.HH.mm.ss", Locale.getDefault())
        .format(Date(currentTimestamp))

    private constructor(builder: Builder) : this(
        builder.currentStep, builder.currentPage,
        builder.currentClass, builder.currentMethod, builder.currentLogic,
        builder.errorCode, builder.errorMsg,
        builder.tr, builder.extra
    )

    
    
    /**
     * For example, a record with step "login", errorCode "-2" and nothing else prints only time,
     * step, errorCode and threadId, in that order.
     */
    override fun toString(): String {
        return StringBuilder("{ ").let {
            it.append("time: $currentTimeStr, ")
            it.append("step: $currentStep")
            currentPage?.let { page -> it.append(", page: $page") }
            currentClass?.let { clazz -> it.append(", class: $clazz") }
            currentMethod?.let { method -> it.append(", method: $method") }
            currentLogic?.let { logic -> it.append(", logic: $logic") }
            errorCode?.let { error -> it.append(", errorCode: $error") }
            errorMsg?.let { errorMsg -> it.append(", errorMsg: $errorMsg") }
            // Only the localized message is shown, which may print as null, so no stack trace
            // appears here.
            tr?.let { throwable -> it.append(", throwable: ${throwable.localizedMessage}") }
            extra?.let { e -> it.append(", extra: $e") }
            // The thread id is read when toString runs, so it names whichever thread formats the
            // record, not the one that built it.
            it.append(", threadId: ${Thread.currentThread().id}")
        }.append(" }").toString()
    }

}
