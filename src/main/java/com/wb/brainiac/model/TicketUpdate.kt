package com.wb.brainiac.model

import w8.b_2

/**
 * Each change, message and author field defaults to null, so callers null-check each one before
 * use. The timestamp stays an unparsed String, and timeSpent is an Int.
 */
data class TicketUpdate(

	@b_2(name = "by")
	val by: By? = null,

	@b_2(name = "priority_change")
	val priorityChange: PriorityChange? = null,

	@b_2(name = "category_change")
	val categoryChange: CategoryChange? = null,

	@b_2(name = "timestamp")
	val timestamp: String? = null,

	@b_2(name = "due_date_change")
	val dueDateChange: DueDateChange? = null,

	@b_2(name = "time_spent")
	val timeSpent: Int? = null,

	@b_2(name = "update_id")
	val updateId: Int? = null,

	@b_2(name = "message")
	val message: TicketMessage? = null,

	@b_2(name = "assignee_change")
	val assigneeChange: AssigneeChange? = null,

	@b_2(name = "status_change")
	val statusChange: StatusChange? = null,

	@b_2(name = "satisfaction_survey")
	val satisfactionSurvey: String? = null
)
