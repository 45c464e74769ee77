/*
 * Moshi maps one ticket update JSON object, including who made it, when, the time spent, a message
 * and nested records of priority, category, due date, assignee and status changes.
 */
package com.wb.brainiac.model

import com.squareup.moshi.Json

data class TicketUpdate(

	@Json(name = "by")
	val by: By? = null,

	@Json(name = "priority_change")
	val priorityChange: PriorityChange? = null,

	@Json(name = "category_change")
	val categoryChange: CategoryChange? = null,

	@Json(name = "timestamp")
	val timestamp: String? = null,

	@Json(name = "due_date_change")
	val dueDateChange: DueDateChange? = null,

	@Json(name = "time_spent")
	val timeSpent: Int? = null,

	@Json(name = "update_id")
	val updateId: Int? = null,

	@Json(name = "message")
	val message: TicketMessage? = null,

	@Json(name = "assignee_change")
	val assigneeChange: AssigneeChange? = null,

	@Json(name = "status_change")
	val statusChange: StatusChange? = null,

	@Json(name = "satisfaction_survey")
	val satisfactionSurvey: String? = null
)
