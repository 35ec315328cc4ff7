/*
 * A DSL marker that stops implicit outer receivers across nested tagged builders.
 */
package tv.athena.thunderbolt

@DslMarker
annotation class RenderDsl
