package com.wb.brainiac.model

/**
 * Written from its callers: the API names it as a body or a result, and no caller reads a member.
 */
class ModelByte
