package com.wb.brainiac.api

import af.a_2
import af.f_2
import af.o_2
import af.t_2
import cc.p_2
import com.wb.brainiac.model.ActionHistory

interface ActionHistoryApi {
    @o_2("system/action-history")
    fun saveActionHistory(@a_2 actionHistory: ActionHistory): p_2<ActionHistory>

    /**
     * Takes the same ActionHistory argument as saveActionHistory.
     */
    @o_2("system/action-history/web")
    fun saveWebActionHistory(@a_2 actionHistory: ActionHistory): p_2<ActionHistory>

    /**
     * download is the only filter that cannot be null. Every other filter, and offset and size,
     * may be left null.
     */
    @f_2("system/action-history")
    fun getActionHistoryByParameters(
        @t_2("actor") actor: String?,
        @t_2("action-object") actionObject: String?,
        @t_2("type") actionType: String?,
        @t_2("download") download: Boolean,
        @t_2("object-id") objectId: String?,
        @t_2("start-action-date") startActionDate: String?,
        @t_2("end-action-date") endActionDate: String?,
        @t_2("offset") offset: Int?,
        @t_2("size") size: Int?
    ): p_2<List<ActionHistory>>
}
