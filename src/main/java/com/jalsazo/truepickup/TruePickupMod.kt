/*
 * Fabric entry point for the mod: when the loader calls onInitialize, it loads the configuration
 * and loot table, registers the step tracker, battle handler and commands, then logs the active
 * settings.
 */
package com.jalsazo.truepickup

import net.fabricmc.api.ModInitializer
import org.slf4j.Logger
import org.slf4j.LoggerFactory

object TruePickupMod : ModInitializer {
    /**
     * Also used as the logger's name.
     */
    const val MOD_ID = "truepickup"
    val logger: Logger = LoggerFactory.getLogger(MOD_ID)

    override fun onInitialize() {
        logger.info("Initializing Cobblemon True Pickup")

        PickupConfig.load()
        PickupLootTable.load()
        PickupStepTracker.register()
        PickupBattleHandler.register()
        PickupCommands.register()

        // Runs after PickupConfig.load(), so the logged values are the ones that load produced.
        logger.info(
            "True Pickup ready — walking=${PickupConfig.enableWalkingPickup} " +
                "(chance=${PickupConfig.chancePerCheck}, steps=${PickupConfig.stepsPerCheck}), " +
                "battle=${PickupConfig.enableBattlePickup} (chance=${PickupConfig.battleChancePerWin}), " +
                "requireOutOfPokeball=${PickupConfig.requireOutOfPokeball}, " +
                "requireNotMounted=${PickupConfig.requireNotMounted}, " +
                "requireOnGround=${PickupConfig.requireOnGround}, " +
                "notification=${PickupConfig.notificationLocation}"
        )
    }
}
