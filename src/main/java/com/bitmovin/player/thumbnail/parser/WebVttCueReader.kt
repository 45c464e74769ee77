package com.bitmovin.player.thumbnail.parser

/** A cue of a WebVTT file: start and end in seconds and its text. */
internal data class VttCue(val start: Double, val end: Double, val text: String)

/**
 * Reads the cues of a WebVTT file (timing line "hh:mm:ss.ttt --> hh:mm:ss.ttt" followed by the cue
 * text up to the next blank line). The header, notes and cue settings are skipped.
 */
internal class WebVttCueReader {
    fun readCues(content: String): List<VttCue> {
        val cues = mutableListOf<VttCue>()
        val lines = content.replace("\r\n", "\n").replace('\r', '\n').split('\n')
        var i = 0
        while (i < lines.size) {
            val line = lines[i]
            val arrow = line.indexOf("-->")
            if (arrow < 0) {
                i++
                continue
            }
            val start = parseTime(line.substring(0, arrow).trim())
            val end = parseTime(line.substring(arrow + 3).trim().substringBefore(' '))
            i++
            val text = StringBuilder()
            while (i < lines.size && lines[i].isNotBlank()) {
                if (text.isNotEmpty()) text.append('\n')
                text.append(lines[i].trim())
                i++
            }
            if (start != null && end != null) cues += VttCue(start, end, text.toString())
        }
        return cues
    }

    /** "hh:mm:ss.ttt" or "mm:ss.ttt" in seconds; null if malformed. */
    private fun parseTime(value: String): Double? {
        val parts = value.split(':')
        if (parts.size !in 2..3) return null
        var seconds = 0.0
        for (part in parts) {
            val number = part.toDoubleOrNull() ?: return null
            seconds = seconds * 60 + number
        }
        return seconds
    }
}
