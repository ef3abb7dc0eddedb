/*
 * Stand-in for the app's catalogue server, which can't be had. A small HTTP server on a loopback port that
 * answers what data/network/RestApi.kt and data/RemoteDataSourceImpl.kt ask,
 * computed from its own catalogue data file, stubs/backend/catalogue.json: application data, categories,
 * pages of a category's games in three orders, game details, favourites, generated PNG images and zip files.
 * Likes (per x-device-uid), installs, reports, feedback and app ratings are kept in memory, so later answers show them.
 * Every link it returns is absolute on its own address. Standalone: run main() with an optional port.
 */
package backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Random
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO

/**
 * The constructor already reads the data file, binds the loopback socket and builds every archive,
 * so baseUrl works before start(). With port 0 the system picks a free port.
 */
class CatalogueServer(port: Int = 0, dataFile: File = File("stubs/backend/catalogue.json")) {

    data class Report(val gameId: Int, val text: String, val minecraftVersion: String)
    data class Feedback(val text: String, val disableAd: Int)

    /**
     * Gson fills these classes from the data file. Every parameter has a default, so Kotlin gives
     * each class a no-argument constructor, and fields missing from the JSON keep the defaults
     * shown.
     */
    private class Catalogue(
        val application: JsonObject = JsonObject(),
        val banner: String = "",
        val types: Map<String, String> = emptyMap(),
        val categories: List<Category> = emptyList(),
        val games: List<Game> = emptyList()
    )

    private class Category(val id: Long = 0, val title: String = "", val banner: String = "")

    private class Game(
        val id: Int = 0,
        val title: String = "",
        val type: String = "maps",
        val categories: List<Long> = emptyList(),
        val rating: Float = 0f,
        val install_amount: Long = 0,
        val like_amount: Long = 0,
        val created_at: String = "",
        val priority: Int = 0,
        val versions: List<String> = emptyList(),
        val description: String = "",
        val images: List<String> = emptyList(),
        val files: List<GameFile> = emptyList()
    )

    /**
     * kb sets the size of the random payload inside the archive, not of the zip itself. fileJson
     * reports the zip's real byte count.
     */
    private class GameFile(val name: String = "", val ext: String = "", val kb: Int = 1)

    private val gson = Gson()
    private val data = gson.fromJson(dataFile.readText(), Catalogue::class.java)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    /**
     * The map is keyed by name.ext across all games, which is also the last path segment under
     * files/. If two files share a name and extension, toMap keeps the archive of the later game.
     */
    private val files = data.games.flatMap { g -> g.files.map { "${it.name}.${it.ext}" to archive(g, it) } }.toMap()
    /**
     * These counters start from the data file's amounts and change only through like and install
     * actions. Every catalogue id is a key, so getValue fails only for an id the catalogue lacks.
     */
    private val likeAmounts = data.games.associate { it.id to it.like_amount }.toMutableMap()
    private val installAmounts = data.games.associate { it.id to it.install_amount }.toMutableMap()
    /**
     * This maps a device uid to the ids it liked, and the linked sets keep the order of liking.
     * All requests without an x-device-uid header share the empty-string entry.
     */
    private val likes = mutableMapOf<String, MutableSet<Int>>()
    private val reportList = mutableListOf<Report>()
    private val feedbackList = mutableListOf<Feedback>()
    private val ratingList = mutableListOf<Int>()

    /**
     * The port is read from the bound socket, so with port 0 it is the one the system chose. The
     * trailing slash lets callers append paths such as categories/3/games.
     */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/v2/"

    fun start(): CatalogueServer {
        // The /v2/ context receives every path below it, so handle does all the routing.
        server.createContext("/v2/") { handle(it) }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    /** Ids of the games this device uid has liked, in the order liked. */
    @Synchronized
    fun likedBy(uid: String): Set<Int> = likes[uid].orEmpty().toSet()

    /**
     * These getters lock the same instance as handle, so a reader sees the counters either before
     * or after a request. getValue throws for a game id that is not in the catalogue.
     */
    @Synchronized
    fun likeAmount(gameId: Int): Long = likeAmounts.getValue(gameId)

    @Synchronized
    fun installAmount(gameId: Int): Long = installAmounts.getValue(gameId)

    /**
     * The list is copied under the lock, so later requests don't change a list already returned.
     */
    val reports: List<Report>
        @Synchronized get() = reportList.toList()

    val feedback: List<Feedback>
        @Synchronized get() = feedbackList.toList()

    /** The app ratings sent with POST application/rate?rate=N. */
    val ratings: List<Int>
        @Synchronized get() = ratingList.toList()

    /**
     * Requests are routed one at a time under the instance lock. The POST routes are checked
     * first, and any other POST gets 404. Every other method is treated as GET. A Map result
     * becomes a 200 JSON body, and null becomes 404 with {}. Images and files return their raw
     * bytes early.
     */
    @Synchronized
    private fun handle(ex: HttpExchange) {
        // For example, /v2/games/5/like splits into [games, 5, like]. split always gives at least
        // one element, so path[0] exists even for /v2/ itself.
        val path = ex.requestURI.path.removePrefix("/v2/").split('/')
        val post = ex.requestMethod == "POST"
        val uid = ex.requestHeaders.getFirst("x-device-uid").orEmpty()
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        // The id is read from the second segment whatever the first one is. Only the branches that
        // also check for games use it. A non-numeric or unknown id leaves it null, so those
        // branches give 404.
        val game = path.getOrNull(1)?.toIntOrNull()?.let { id -> data.games.find { it.id == id } }
        val result: Any? = when {
            post && path[0] == "games" && game != null && path.size == 3 -> action(game, path[2], uid, body)
            post && path == listOf("game_request") -> {
                val request = JsonParser.parseString(body).asJsonObject
                feedbackList += Feedback(request["request_text"].asString, request["disable_ad"]?.asInt ?: 0)
                emptyMap<String, Any>()
            }
            // A missing or non-numeric rate gives null from the let, so the request gets 404 and
            // nothing is stored.
            post && path == listOf("application", "rate") -> query(ex)["rate"]?.toIntOrNull()?.let { ratingList += it; emptyMap<String, Any>() }
            post -> null
            path == listOf("application", "main") -> appMain()
            path == listOf("categories") -> mapOf("tags" to data.categories.map(::categoryJson))
            // path[1] must be the numeric id of an existing category; otherwise find gives null
            // and the answer is 404.
            path[0] == "categories" && path.getOrNull(2) == "games" ->
                data.categories.find { it.id == path[1].toLongOrNull() }?.let { page(it, query(ex)) }
            // The liked ids are listed in order of liking, each wrapped as {game: ...}. An unknown
            // uid gives an empty items list, not 404.
            path == listOf("favorites") ->
                mapOf("items" to likes[uid].orEmpty().map { id -> mapOf("game" to gameJson(data.games.first { it.id == id })) })
            path[0] == "games" && game != null && path.size == 2 -> details(game)
            // Any name is accepted, so every images/<name>.png request gets a generated picture.
            path[0] == "images" && path.size == 2 -> return send(ex, png(path[1].removeSuffix(".png")), "image/png")
            path[0] == "files" && path.size == 2 && path[1] in files ->
                return send(ex, files.getValue(path[1]), "application/octet-stream")
            else -> null
        }
        if (result == null) send(ex, "{}".toByteArray(), JSON, 404) else send(ex, gson.toJson(result).toByteArray(), JSON)
    }

    private fun action(game: Game, name: String, uid: String, body: String): Any? {
        when (name) {
            "like" -> {
                // Each like toggles. The first like from a uid adds the id and raises the count by
                // one. A second like removes the id and lowers the count by one, so each pair
                // leaves the count as it was.
                val liked = likes.getOrPut(uid) { linkedSetOf() }
                val added = liked.add(game.id)
                if (!added) liked.remove(game.id)
                likeAmounts[game.id] = likeAmounts.getValue(game.id) + if (added) 1 else -1
            }
            "install" -> installAmounts[game.id] = installAmounts.getValue(game.id) + 1
            "report" -> {
                val request = JsonParser.parseString(body).asJsonObject
                reportList += Report(game.id, request["report_text"].asString, request["minecraft_version"].asString)
            }
            else -> return null
        }
        return emptyMap<String, Any>()
    }

    /**
     * A deep copy of the application object is taken, so the banner and links added here don't
     * pile up in the loaded data from one request to the next.
     */
    private fun appMain(): Map<String, Any> {
        val application = data.application.deepCopy()
        application.add("banner_image", gson.toJsonTree(mapOf("full" to image(data.banner))))
        application.add(
            "_links", gson.toJsonTree(
                mapOf("all_cats" to link("categories"), "game_request" to link("game_request"), "favorite_url" to link("favorites"))
            )
        )
        // At least one category is needed, since first() throws on an empty list. Its games fill
        // the three groups.
        val featured = data.categories.first()
        // There is one group per order, and its sort name is the order in upper case; created_at
        // gives CREATED_AT.
        return mapOf(
            "application" to application,
            "categories" to data.categories.map(::categoryJson),
            "groups" to ORDERS.map { order ->
                mapOf("sort" to mapOf("name" to order.uppercase()), "games" to ordered(gamesOf(featured), order).map(::gameJson))
            }
        )
    }

    /**
     * Page numbers start at 1, and missing, unparseable or smaller values become 1. With 14 games
     * and PAGE_SIZE 6, page 1 links to page 2 because 6 < 14, and page 2 links to page 3 because
     * 12 < 14. Page 3 returns the last 2 games and no next link.
     */
    private fun page(category: Category, query: Map<String, String>): Map<String, Any> {
        val number = (query["page"]?.toIntOrNull() ?: 1).coerceAtLeast(1)
        val games = ordered(gamesOf(category), query["orderBy"])
        val next = if (number * PAGE_SIZE < games.size) {
            mapOf("next" to link("categories/${category.id}/games?page=${number + 1}"))
        } else {
            emptyMap()
        }
        return mapOf("items" to games.drop((number - 1) * PAGE_SIZE).take(PAGE_SIZE).map(::gameJson), "_links" to next)
    }

    /**
     * gamesTop holds the same games as page 1 of the category with no orderBy.
     */
    private fun categoryJson(category: Category) = mapOf(
        "id" to category.id,
        "title" to category.title,
        "gamesTop" to ordered(gamesOf(category), ORDERS[0]).take(PAGE_SIZE).map(::gameJson),
        "banner_image" to mapOf("full" to image(category.banner)),
        "_links" to mapOf("get-games" to link("categories/${category.id}/games"))
    )

    /**
     * The counts come from the live maps, so earlier likes and installs show up. Only the first
     * file appears here. An unknown type alias gives an empty type title.
     */
    private fun gameJson(game: Game) = mapOf(
        "id" to game.id,
        "title" to game.title,
        "type" to mapOf("title" to data.types[game.type].orEmpty(), "alias" to game.type),
        "rating" to game.rating,
        "install_amount" to installAmounts.getValue(game.id),
        "like_amount" to likeAmounts.getValue(game.id),
        "file" to game.files.firstOrNull()?.let(::fileJson),
        "logo" to image("logo-${game.id}"),
        "_links" to mapOf("self" to link("games/${game.id}"))
    )

    /**
     * With map plus, the right side wins on equal keys, so this _links replaces gameJson's self
     * link. similars holds up to four other games of the same type, most liked first.
     */
    private fun details(game: Game) = gameJson(game) + mapOf(
        "description" to game.description,
        "similars" to ordered(data.games.filter { it.type == game.type && it.id != game.id }, ORDERS[0]).take(4).map(::gameJson),
        "files" to game.files.drop(1).map(::fileJson),
        "images" to game.images.map { mapOf("src" to mapOf("thumb" to image(it))) },
        "minecraft_versions" to game.versions.map { mapOf("version" to it) },
        "_links" to listOf("like", "install", "report").associateWith { link("games/${game.id}/$it") }
    )

    private fun fileJson(file: GameFile): Map<String, Any> {
        val name = "${file.name}.${file.ext}"
        return mapOf("url" to "${baseUrl}files/$name", "size" to files.getValue(name).size.toLong(), "ext" to file.ext)
    }

    private fun gamesOf(category: Category) = data.games.filter { category.id in it.categories }

    /**
     * sortedByDescending is stable, so equal keys keep catalogue order. created_at is compared as
     * a string. A null or unrecognised order sorts by the current like count.
     */
    private fun ordered(games: List<Game>, order: String?): List<Game> = when (order) {
        "created_at" -> games.sortedByDescending { it.created_at }
        "priority" -> games.sortedByDescending { it.priority }
        else -> games.sortedByDescending { likeAmounts.getValue(it.id) }
    }

    private fun link(path: String) = mapOf("href" to baseUrl + path)

    /** A YouTube (or any other http) address is passed as it is; a name is one of this server's images. */
    private fun image(name: String) = if (name.startsWith("http")) name else "${baseUrl}images/$name.png"

    /**
     * The raw query is split on &, parts without = are dropped, and both halves are decoded. For a
     * key given twice, associate keeps the last value, so page=2&page=3 reads as 3.
     */
    private fun query(ex: HttpExchange) = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    /**
     * The length sent must match the bytes written. Closing the body through use ends the
     * exchange.
     */
    private fun send(ex: HttpExchange, bytes: ByteArray, type: String, code: Int = 200) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    /** A solid image whose colour is computed from its name: square for logos, 16:9 otherwise. */
    private fun png(name: String): ByteArray {
        // Names starting with logo-, as gameJson makes them, give 256 by 256; any other name gives
        // 640 by 360.
        val (width, height) = if (name.startsWith("logo-")) 256 to 256 else 640 to 360
        // The hue is the low 16 bits of the name's hash scaled into 0..1, so a name always gets
        // the same colour.
        val rgb = Color.HSBtoRGB((name.hashCode() and 0xFFFF) / 65535f, 0.55f, 0.85f)
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        image.setRGB(0, 0, width, height, IntArray(width * height) { rgb }, 0, width)
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** A real zip (as .mcpack, .mcworld and .mcaddon are): a manifest and [GameFile.kb] KB of content. */
    private fun archive(game: Game, file: GameFile): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("manifest.json"))
            zip.write(gson.toJson(mapOf("name" to game.title, "type" to game.type, "file" to file.name)).toByteArray())
            zip.putNextEntry(ZipEntry("${file.name}.bin"))
            // The seed is the hash of the file name, so the payload is the same on every run.
            // Random bytes barely compress, so the zip comes out slightly larger than kb KB.
            zip.write(ByteArray(file.kb * 1024).also { Random(file.name.hashCode().toLong()).nextBytes(it) })
        }
        return out.toByteArray()
    }

    companion object {
        /**
         * This size is used for category pages and for gamesTop alike.
         */
        const val PAGE_SIZE = 6
        private const val JSON = "application/json; charset=utf-8"
        private val ORDERS = listOf("like_amount", "created_at", "priority")
    }
}

fun main(args: Array<String>) {
    // With no argument the port is 8080; a non-numeric first argument makes toInt throw.
    val server = CatalogueServer(args.firstOrNull()?.toInt() ?: 8080).start()
    println("Catalogue server at ${server.baseUrl}")
}
