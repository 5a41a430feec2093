/*
 * Runs the host resolvers of the supported-hosts library on pages served by the stub backend and
 * compares what reaches the OnTaskCompleted callback. resolve() follows the app's path: it points
 * the library at the backend, initialises its API, registers the callback and passes a link to
 * find(). fetched() instead calls one resolver's static fetch directly with a given pattern and
 * flag. Both reduce the outcome to one "quality url" line per entry plus the multi flag, or to
 * "onError", so tests compare plain strings.
 */
package com.dravolia.hosts

import com.dravolia.BackendTest
import com.ixvaria.easyplexsupportedhosts.IxvaRiaSupportedHosts
import com.ixvaria.easyplexsupportedhosts.Model.IxvaRiaSupportedHostsModel
import com.ixvaria.easyplexsupportedhosts.Sites.Advancedarabseedeasyplex2
import com.ixvaria.easyplexsupportedhosts.Sites.ArabSeedIxvaRia
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AndroidRetrofitPlatform::class])
class HostResolversTest : BackendTest() {

    /**
     * Host pages and media are served on the backend's origin, which is the base URL cut before
     * "/public/api/".
     */
    private val origin get() = backend.baseUrl().substringBefore("/public/api/")

    /** What the app's callback gets for [link]: "quality url" lines and the several-qualities flag, or "onError". */
    private fun resolve(link: String): String {
        var result: String? = null
        val hosts = IxvaRiaSupportedHosts(RuntimeEnvironment.getApplication())
        // The library is pointed at the stub before initializeApi. find runs only inside the block
        // passed to initializeApi, after initialisation.
        hosts.setMainApiServer(backend.baseUrl())
        hosts.initializeApi {
            hosts.onFinish(object : IxvaRiaSupportedHosts.OnTaskCompleted {
                override fun onTaskCompleted(sortedList: ArrayList<IxvaRiaSupportedHostsModel>, isMulti: Boolean) {
                    // For example, two entries give "1Auto <url>\n720p <url>\nmulti=true".
                    result = sortedList.joinToString("\n") { "${it.quality} ${it.url}" } + "\nmulti=$isMulti"
                }

                override fun onError() {
                    result = "onError"
                }
            })
            hosts.find(link)
        }
        // result stays null until one of the two callbacks runs.
        waitFor { result != null }
        return result!!
    }

    /** What a resolver's own fetch, started by [start] with the callback, reports, in [resolve]'s form. */
    private fun fetched(start: (IxvaRiaSupportedHosts.OnTaskCompleted) -> Unit): String {
        var result: String? = null
        start(object : IxvaRiaSupportedHosts.OnTaskCompleted {
            override fun onTaskCompleted(sortedList: ArrayList<IxvaRiaSupportedHostsModel>, isMulti: Boolean) {
                result = sortedList.joinToString("\n") { "${it.quality} ${it.url}" } + "\nmulti=$isMulti"
            }

            override fun onError() {
                result = "onError"
            }
        })
        waitFor { result != null }
        return result!!
    }

    @Test
    fun eachConfiguredResolverTurnsItsHostPageIntoStreams() {
        // ArabSeedIxvaRia: labelled <source> tags.
        assertEquals(
            "1Auto $origin/hosts/sourcelist/hls/master.m3u8\n720p $origin/media/hls/index.m3u8\nmulti=true",
            resolve("$origin/hosts/sourcelist/hls"),
        )
        // BaseVedEasyPlexretry: the stream named in a packed script.
        assertEquals("Normal $origin/media/clip.mp4\nmulti=false", resolve("$origin/hosts/packedplayer/clip"))
        // Advancedarabseedeasyplex2: framed player page, its config, then the playlist's variants.
        assertEquals(
            "1Auto $origin/hosts/framedplayer/hls/master.m3u8\n720p $origin/media/hls/index.m3u8\nmulti=true",
            resolve("$origin/hosts/framedplayer/hls"),
        )
    }

    @Test
    fun unmatchedLinkOrPageWithoutStreamReachesOnError() {
        // No resolver is set up for the "unlisted" host.
        assertEquals("onError", resolve("$origin/hosts/unlisted/hls"))
        // Each known host is given a missing page. The host name is the assertion message, so a
        // failure names the resolver.
        for (host in listOf("sourcelist", "packedplayer", "framedplayer")) {
            assertEquals(host, "onError", resolve("$origin/hosts/$host/gone"))
        }
    }

    @Test
    fun legacySitePatternWithAnOptionalQualityGroup() {
        val app = RuntimeEnvironment.getApplication()
        val page = "$origin/hosts/sourcelist/hls"
        val agent = IxvaRiaSupportedHosts.agent
        // A source whose label the quality group does not match counts as auto.
        val labelled = "<source src=\"([^\"]+)\"[^>]*?(?: label=\"(\\d+p)\")?>"
        // The fetch arguments are the page, the pattern, the origin with a slash, a "TRUE" or
        // "FALSE" string, an empty string, the library's agent, the callback and the context. Only
        // the pattern and the flag change between the two calls.
        assertEquals(
            "1Auto $origin/hosts/sourcelist/hls/master.m3u8\n720p $origin/media/hls/index.m3u8\nmulti=true",
            fetched { Advancedarabseedeasyplex2.fetch(page, labelled, "$origin/", "TRUE", "", agent, it, app) },
        )
        // A quality group that takes part in no match: the two-step mode finds no auto link.
        val unlabelled = "<source src=\"([^\"]+)\"( label=\"[^\"]*\")?"
        assertEquals("onError", fetched { Advancedarabseedeasyplex2.fetch(page, unlabelled, "$origin/", "FALSE", "", agent, it, app) })
    }

    @Test
    fun sourceListFlagWithoutPlaylistPatternReachesOnError() {
        // This pattern requires both groups, src and label.
        val pattern = "<source src=\"([^\"]+)\"[^>]*? label=\"([^\"]+)\""
        assertEquals("onError", fetched {
            ArabSeedIxvaRia.fetch("$origin/hosts/sourcelist/hls", pattern, "$origin/", "TRUE", "", IxvaRiaSupportedHosts.agent, it,
                RuntimeEnvironment.getApplication())
        })
    }
}
