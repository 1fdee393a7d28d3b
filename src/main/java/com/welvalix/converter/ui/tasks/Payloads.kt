/*
 * Tags which parts of a task row a partial rebind must refresh.
 */
package com.welvalix.converter.ui.tasks

enum class Payloads {
  STATUS,PROGRESS
}
