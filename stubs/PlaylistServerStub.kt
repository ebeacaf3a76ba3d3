/*
 * Stand-in for the playlist server, which can't be had here. It answers the four calls that
 * PlaylistRepository.getEffectivePlaylistUrl makes, on 127.0.0.1 through okhttp's MockWebServer:
 *   GET /api/user/playlist?username=U&token=T   GET /api/user/playlist?username=U&password=P
 *   GET /playlist/U.m3u                          GET /playlist.m3u
 * Accounts come from stubs/users.txt; playlists from stubs/playlists/<user>.m3u, else the shared
 * stubs/playlists/playlist.m3u, with {server} replaced by this server's address. Unknown users and
 * wrong secrets get 401; anything else (streams, logos) 404.
 */
package stubs

import java.io.File
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

class PlaylistServerStub(private val dir: File = File("stubs")) : Dispatcher() {
    val server = MockWebServer()

    /** username, password, token */
    val users: List<List<String>> = File(dir, "users.txt").readLines()
        .filter { it.isNotBlank() && !it.startsWith("#") }
        .map { it.trim().split(Regex("\\s+")) }

    /** Starts on 127.0.0.1 and answers the server address, e.g. http://127.0.0.1:40123 */
    fun start(): String {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return baseUrl()
    }

    fun baseUrl() = "http://127.0.0.1:${server.port}"

    fun stop() = server.shutdown()

    override fun dispatch(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val segments = url.pathSegments
        val username = when {
            url.encodedPath == "/playlist.m3u" -> return playlist("playlist")
            url.encodedPath == "/api/user/playlist" -> url.queryParameter("username")
            segments.size == 2 && segments[0] == "playlist" && segments[1].endsWith(".m3u") -> segments[1].removeSuffix(".m3u")
            else -> return MockResponse().setResponseCode(404)
        }
        val user = users.firstOrNull { it[0] == username } ?: return MockResponse().setResponseCode(401)
        if (url.encodedPath == "/api/user/playlist" &&
            url.queryParameter("password") != user[1] && url.queryParameter("token") != user[2]
        ) {
            return MockResponse().setResponseCode(401)
        }
        return playlist(user[0])
    }

    private fun playlist(name: String): MockResponse {
        val file = File(dir, "playlists/$name.m3u").takeIf { it.exists() } ?: File(dir, "playlists/playlist.m3u")
        return MockResponse().setHeader("Content-Type", "audio/x-mpegurl")
            .setBody(file.readText().replace("{server}", baseUrl()))
    }
}
