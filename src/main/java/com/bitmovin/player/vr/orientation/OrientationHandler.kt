/*
 * Computes the VR viewing direction on each update(delta) call by adding the gyroscopic provider's
 * angles, the touch provider's angles and an offset built up by moveViewingDirection. update does
 * nothing until startOrientationTracking runs, which also registers the rotation-vector sensor
 * listener if the gyroscope is enabled. That listener writes sensorDirection, and the default
 * gyroscopic provider returns it. Reporting compares each new direction with the last direction
 * that was emitted.
 */
package com.bitmovin.player.vr.orientation

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.core.SourceRegistry
import com.bitmovin.player.event.EventEmitter2
import kotlin.math.abs

/**
 * Combines the gyroscopic and touch orientation providers and the moves requested through the API
 * into the viewing direction, once per rendered frame. Changes larger than the threshold are
 * reported, at most once per interval. The gyroscopic provider defaults to the device's rotation
 * sensor.
 */
internal class OrientationHandler(
    context: Context,
    private val eventEmitter: EventEmitter2,
    private val sourceProvider: SourceRegistry,
) {
    /**
     * This is null when the service is missing; rotationSensor is then null too, and
     * registerSensor does nothing.
     */
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val rotationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR)
    private var sensorDirection: ViewingDirection? = null
    private val sensorListener = object : SensorEventListener {
        // Turns the rotation vector into a 3x3 matrix and then into azimuth, pitch and roll in
        // radians (indices 0, 1 and 2), which are stored in degrees as yaw, pitch and roll.
        override fun onSensorChanged(event: SensorEvent) {
            val matrix = FloatArray(9)
            val angles = FloatArray(3)
            SensorManager.getRotationMatrixFromVector(matrix, event.values)
            SensorManager.getOrientation(matrix, angles)
            sensorDirection = ViewingDirection(
                pitch = Math.toDegrees(angles[1].toDouble()),
                roll = Math.toDegrees(angles[2].toDouble()),
                yaw = Math.toDegrees(angles[0].toDouble()),
            )
        }

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) = Unit
    }

    var gyroscopicOrientationProvider: OrientationProvider? = object : OrientationProvider {
        override val orientation: ViewingDirection? get() = sensorDirection
    }
    var touchOrientationProvider: OrientationProvider? = null
    var viewingDirection: ViewingDirection? = ViewingDirection()
    var viewingDirectionChangeEventInterval: Double = 0.25
    var viewingDirectionChangeThreshold: Double = 5.0

    private var gyroscopeEnabled = true
    private var touchControlEnabled = true
    private var tracking = false
    private var offset = Vector3()
    private var lastReported: ViewingDirection? = null
    private var sinceLastReport = 0.0

    fun update(delta: Double) {
        if (!tracking) return
        // A provider that is disabled, absent or returns null counts as a zero direction, so it
        // drops out of the sum.
        val gyro = gyroscopicOrientationProvider?.takeIf { gyroscopeEnabled }?.orientation ?: ViewingDirection()
        val touch = touchOrientationProvider?.takeIf { touchControlEnabled }?.orientation ?: ViewingDirection()
        val direction = ViewingDirection(
            pitch = gyro.pitch + touch.pitch + offset.x,
            roll = gyro.roll + touch.roll + offset.z,
            yaw = gyro.yaw + touch.yaw + offset.y,
        )
        viewingDirection = direction
        sinceLastReport += delta
        val last = lastReported ?: ViewingDirection()
        // This is the largest of the three angle differences. For example, a last direction of
        // (0,0,0) and a new pitch of 3 with a yaw of -6 give 6, which meets the default threshold
        // of 5.
        val moved = maxOf(abs(direction.pitch - last.pitch), abs(direction.roll - last.roll), abs(direction.yaw - last.yaw))
        // Time keeps adding up while the threshold is not met, so a move after a long still period
        // is reported at once.
        if (sinceLastReport >= viewingDirectionChangeEventInterval && moved >= viewingDirectionChangeThreshold) {
            eventEmitter.emit(PlayerEvent.VrViewingDirectionChange(last, direction))
            lastReported = direction
            sinceLastReport = 0.0
        }
    }

    fun startOrientationTracking() {
        tracking = true
        if (gyroscopeEnabled) registerSensor()
    }

    fun resetOrientation() {
        offset = Vector3()
        // Clearing lastReported makes the next comparison against a zero direction, while
        // sinceLastReport keeps its value.
        viewingDirection = ViewingDirection()
        lastReported = null
    }

    fun moveViewingDirection(direction: Vector3) {
        offset = Vector3(offset.x + direction.x, offset.y + direction.y, offset.z + direction.z)
    }

    fun enableGyroscope() {
        gyroscopeEnabled = true
        // The sensor is registered only while tracking; otherwise startOrientationTracking
        // registers it later.
        if (tracking) registerSensor()
    }

    fun disableGyroscope() {
        gyroscopeEnabled = false
        // The listener is unregistered even when tracking is off. sensorDirection keeps its last
        // value, but update ignores it while the gyroscope is disabled.
        sensorManager?.unregisterListener(sensorListener)
    }

    fun isGyroscopeEnabled() = gyroscopeEnabled

    fun enableTouchControl() {
        touchControlEnabled = true
    }

    fun disableTouchControl() {
        touchControlEnabled = false
    }

    fun isTouchControlEnabled() = touchControlEnabled

    private fun registerSensor() {
        rotationSensor?.let { sensorManager?.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_GAME) }
    }
}
