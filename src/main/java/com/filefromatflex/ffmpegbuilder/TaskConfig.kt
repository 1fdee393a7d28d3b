/*
 * Holds the stop-on-error flag of a command chain. The setter returns this for chaining and is the
 * only way to change the flag from outside.
 */
package com.filefromatflex.ffmpegbuilder

/**
 * How a chain of commands runs: with taskInterruptWhenError, the first command that fails ends
 * the chain.
 */
class TaskConfig {
    var taskInterruptWhenError = false
        private set

    fun setTaskInterruptWhenError(interrupt: Boolean) = apply { taskInterruptWhenError = interrupt }
}
