/*
 * Turns a failed login into an indefinite Snackbar. The constructor picks a message, a background
 * colour and a help dialog from the network state, the HTTP status code and the server's error
 * reason. build then applies them to a Snackbar on the given view. The choice is made once in
 * init, so a builder reflects connectivity at the moment it was created. The action button opens
 * the chosen dialog through the FragmentManager given to the constructor.
 */
package com.wb.wbfyc.domain.login

import android.content.Context
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.wb.brainiac.model.LoginError
import com.wb.brainiac.model.LoginError.Reason.*
import com.wb.wbfyc.R
import com.wb.wbfyc.domain.login.help.AccountExpiredDialog
import com.wb.wbfyc.domain.login.help.AccountInactiveDialog
import com.wb.wbfyc.domain.login.help.AccountLockedDialog
import com.wb.wbfyc.domain.login.help.AccountTemporarilyLockedDialog
import com.wb.wbfyc.domain.login.help.InvalidCredentialsDialog
import com.wb.wbfyc.domain.login.help.OfflineDialog
import com.wb.wbfyc.domain.login.help.PasswordExpiredDialog
import com.wb.wbfyc.domain.login.help.PasswordResetDialog
import com.wb.wbfyc.domain.login.help.SessionLimitDialog
import com.wb.wbfyc.domain.login.help.TooManyRequestsDialog
import com.wb.wbfyc.domain.login.help.UnknownErrorDialog
import com.wb.wbfyc.extensions.isConnected
import com.wb.wbfyc.extensions.setBackgroundColor

import resources.Strings

import timber.log.Timber

/**
 * errorResponse may be null. That is not the same as NO_DETAILS: a 401 with NO_DETAILS means bad
 * credentials, while a 401 with null ends in the unknown-error branch.
 */
class ErrorSnackBarBuilder(context: Context,
                           fragmentManager: FragmentManager,
                           httpCode: Int, errorResponse: LoginError.Reason?) {
   private val message: String
   private val backgroundColor: Int
   private val actionLabel: String = context.getString(Strings.errorSnackbarAction)
   /**
    * The Snackbar action. Each branch below builds a lambda that creates a new help dialog on
    * every tap and shows it with an empty tag.
    */
   private val action: ((View) -> Unit)

   init {
      // Branches are tested from top to bottom. Being offline beats any status code, and the
      // status-code checks beat the reason. For example, 429 with LOCKED_OUT still shows the
      // too-many-requests message.
      when {
         !context.isConnected -> {
            message = context.getString(Strings.errorOffline)
            backgroundColor = ContextCompat.getColor(context, R.color.errorWarning)
            action = { OfflineDialog().show(fragmentManager, "") }
         }
         // A 401 counts as bad credentials only when the reason is NO_DETAILS. A 401 with
         // LOCKED_OUT falls through to the reason switch and shows the locked-account message and
         // dialog.
         httpCode == HTTP_CODE_UNAUTHORIZED && errorResponse == NO_DETAILS -> {
            message = context.getString(Strings.errorInvalidCredentials)
            backgroundColor = ContextCompat.getColor(context, R.color.errorFatal)
            action = { InvalidCredentialsDialog().show(fragmentManager, "") }
         }
         httpCode == HTTP_CODE_TOO_MANY_REQUESTS -> {
            message = context.getString(Strings.errorTooManyRequests)
            backgroundColor = ContextCompat.getColor(context, R.color.errorWarning)
            action = { TooManyRequestsDialog().show(fragmentManager, "") }
         }
         // 403 uses the same message, colour and dialog as 429.
         httpCode == HTTP_CODE_FORBIDDEN -> {
            message = context.getString(Strings.errorTooManyRequests)
            backgroundColor = ContextCompat.getColor(context, R.color.errorWarning)
            action = { TooManyRequestsDialog().show(fragmentManager, "") }
         }
         else -> {
            // Each branch must assign all three vals, because they have no other initializer. Any
            // new Reason value therefore needs its own branch here.
            when (errorResponse) {
               // No reason and no matching status code: the case is logged at debug level and
               // shown as an unknown error.
               null -> {
                  Timber.d("Unknown error in Login with: httpCode `$httpCode`, errorResponse `$errorResponse`")
                  message = context.getString(Strings.errorUnknown)
                  backgroundColor = ContextCompat.getColor(context, R.color.errorFatal)
                  action = { UnknownErrorDialog().show(fragmentManager, "") }
               }
               // Both session-limit reasons, with or without reset allowed, lead to the same
               // message and dialog.
               EXCEEDED_USER_SESSIONS_LIMIT_RESET_ALLOWED, EXCEEDED_USER_SESSIONS_LIMIT -> {
                  message = context.getString(Strings.errorSessionLimit)
                  backgroundColor = ContextCompat.getColor(context, R.color.errorFatal)
                  action = { SessionLimitDialog().show(fragmentManager, "") }
               }
               // MFA_REQUIRED has its own message and a warning colour, but it opens the generic
               // unknown-error dialog.
               MFA_REQUIRED -> {
                  message = context.getString(Strings.errorMfaRequired)
                  backgroundColor = ContextCompat.getColor(context, R.color.errorWarning)
                  action = { UnknownErrorDialog().show(fragmentManager, "") }
               }
               PASSWORD_RESET_REQUIRED -> {
                  message = context.getString(Strings.errorPasswordResetRequired)
                  backgroundColor = ContextCompat.getColor(context, R.color.errorFatal)
                  action = { PasswordResetDialog().show(fragmentManager, "") }
               }
               EXPIRED_PASSWORD -> {
                  message = context.getString(Strings.errorPasswordExpired)
                  backgroundColor = ContextCompat.getColor(context, R.color.errorFatal)
                  action = { PasswordExpiredDialog().show(fragmentManager, "") }
               }
               ACCOUNT_INACTIVE -> {
                  message = context.getString(Strings.errorAccountInactive)
                  backgroundColor = ContextCompat.getColor(context, R.color.errorFatal)
                  action = { AccountInactiveDialog().show(fragmentManager, "") }
               }
               LOCKED_OUT -> {
                  message = context.getString(Strings.errorAccountLocked)
                  backgroundColor = ContextCompat.getColor(context, R.color.errorFatal)
                  action = { AccountLockedDialog().show(fragmentManager, "") }
               }
               ACCOUNT_EXPIRED -> {
                  message = context.getString(Strings.errorAccountExpired)
                  backgroundColor = ContextCompat.getColor(context, R.color.errorFatal)
                  action = { AccountExpiredDialog().show(fragmentManager, "") }
               }
               TEMPORARY_LOCKED -> {
                  message = context.getString(Strings.errorAccountTemporarilyLocked)
                  backgroundColor = ContextCompat.getColor(context, R.color.errorFatal)
                  action = { AccountTemporarilyLockedDialog().show(fragmentManager, "") }
               }
               // Reached for NO_DETAILS only when online and the status is not 401, 403 or 429,
               // since 401 with NO_DETAILS is handled above.
               NO_DETAILS -> {
                  Timber.d("Unknown error in Login with: httpCode `$httpCode`, errorResponse `$errorResponse`")
                  message = context.getString(Strings.errorUnknown)
                  backgroundColor = ContextCompat.getColor(context, R.color.errorFatal)
                  action = { UnknownErrorDialog().show(fragmentManager, "") }
               }
               // Shown exactly like a 401 without details: invalid-credentials message, fatal
               // colour and the matching dialog.
               ERROR_DOMAIN_ZERO -> {
                  message = context.getString(Strings.errorInvalidCredentials)
                  backgroundColor = ContextCompat.getColor(context, R.color.errorFatal)
                  action = { InvalidCredentialsDialog().show(fragmentManager, "") }
               }
            }
         }
      }
   }

   /**
    * Each call makes a new Snackbar from the values fixed in init, so it can be called again to
    * show the same error. LENGTH_INDEFINITE keeps it on screen until it is dismissed or its action
    * is tapped.
    */
   fun build(view: View): Snackbar {
      return Snackbar.make(view, message, BaseTransientBottomBar.LENGTH_INDEFINITE)
         .setActionTextColor(ContextCompat.getColor(view.context, R.color.white))
         .setBackgroundColor(backgroundColor)
         .setAction(actionLabel, action)
   }

   /**
    * These are the only status codes init compares against. Any other code goes straight to the
    * reason switch.
    */
   companion object {
      private const val HTTP_CODE_UNAUTHORIZED = 401
      private const val HTTP_CODE_TOO_MANY_REQUESTS = 429
      private const val HTTP_CODE_FORBIDDEN = 403
   }
}
