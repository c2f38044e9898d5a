// The host's part, played with the stand-ins: starts True Pickup, walks one player, wins a battle and reloads,
// printing what the player is told and holds. Arguments: CONFIG_DIR BLOCKS SPECIES:ABILITY:LEVEL ...
package example

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.events.BattleVictoryEvent
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.battles.actor.BattlePokemon
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.PokemonEntity
import com.mojang.brigadier.CommandDispatcher
import java.nio.file.Path
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1792
import net.minecraft.class_2168
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_7923
import net.minecraft.server.MinecraftServer

object ExampleServer {
    /** The game's items that the default generic table names. */
    private val GAME_ITEMS = listOf(
        "minecraft:iron_nugget", "cobblemon:potion", "cobblemon:pokeball", "minecraft:string", "cobblemon:great_ball",
        "cobblemon:full_heal", "cobblemon:revive", "cobblemon:rare_candy", "cobblemon:ultra_ball"
    )

    /** Starts the game with its config in [configDir]: items, main entrypoints, then commands. */
    fun start(configDir: Path): CommandDispatcher<class_2168> {
        FabricLoader.getInstance().configDir = configDir
        for (id in GAME_ITEMS) {
            val identifier = class_2960.method_60654(id)
            val name = identifier.path.split("_").joinToString(" ") { it.replaceFirstChar(Char::uppercase) }
            class_7923.field_41178.register(identifier, class_1792(name))
        }
        // Fabric Loader runs main entrypoints itself at launch; here start calls each onInitialize
        // directly.
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer::class.java).forEach { it.onInitialize() }
        // Fabric API hands these callbacks a registry access and a registration environment; here
        // both are passed as null.
        return CommandDispatcher<class_2168>().also { CommandRegistrationCallback.EVENT.invoker().register(it, null, null) }
    }

    /**
     * Fires only the END_SERVER_TICK listeners, with no game tick before them as a real server
     * would run.
     */
    fun tick(server: MinecraftServer) = ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server)

    /** Moves [player] on foot, a quarter block a tick. */
    fun walk(server: MinecraftServer, player: class_3222, blocks: Double) {
        repeat((blocks * 4).toInt()) {
            player.pos = player.pos.copy(x = player.pos.x + 0.25)
            tick(server)
        }
    }

    private fun report(player: class_3222, after: String) {
        println("-- $after")
        player.received.forEach { (text, actionBar) -> println((if (actionBar) "[action bar] " else "[chat] ") + text) }
        player.received.clear()
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val configDir = Path.of(args.getOrElse(0) { "run/config" })
        val blocks = args.getOrElse(1) { "400" }.toDouble()
        val party = args.drop(2).ifEmpty { listOf("Meowth:pickup:30") }.map {
            val (species, ability, level) = it.split(":")
            Pokemon(species, ability, level.toInt())
        }

        val dispatcher = start(configDir)
        val server = MinecraftServer()
        val player = class_3222()
        server.method_3760().players += player
        party.forEach { Cobblemon.storage.getParty(player).add(it) }
        party.first().entity = PokemonEntity(party.first())

        tick(server)
        walk(server, player, blocks)
        report(player, "after walking $blocks blocks")
        CobblemonEvents.BATTLE_VICTORY.post(BattleVictoryEvent(listOf(PlayerBattleActor(player, party.map(::BattlePokemon)))))
        report(player, "after the battle")
        dispatcher.execute("truepickup reload", class_2168(player, 4))
        report(player, "after /truepickup reload")
        println("Inventory: " + player.method_31548().main.groupingBy { it.method_7964().getString() }.eachCount())
    }
}
