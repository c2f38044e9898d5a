/*
 * Registers a truepickup reload command, restricted to permission level 2, through Fabric's
 * command registration callback. Running it reloads the config first and the loot tables second,
 * then sends a success message to the source. Any exception is logged and sent back to the source
 * as an error that includes its message.
 */
package com.jalsazo.truepickup

import com.mojang.brigadier.CommandDispatcher
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2561

object PickupCommands {

    fun register() {
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            registerCommands(dispatcher)
        }
    }

    private fun registerCommands(dispatcher: CommandDispatcher<class_2168>) {
        dispatcher.register(
            class_2170.method_9247("truepickup")
                .requires { it.method_9259(2) } // op level
                .then(
                    class_2170.method_9247("reload").executes { ctx ->
                        try {
                            PickupConfig.reload()
                            // If the config reload throws, the loot tables are not reloaded.
                            PickupLootTable.reload()
                            ctx.source.method_9226({ class_2561.method_43470("True Pickup config and loot tables reloaded.") }, true)
                            // Brigadier treats this nonzero result as success and 0 as failure.
                            1
                        } catch (e: Exception) {
                            TruePickupMod.logger.error("Reload failed", e)
                            ctx.source.method_9213(class_2561.method_43470("True Pickup reload failed: ${e.message}"))
                            0
                        }
                    }
                )
        )
    }
}
