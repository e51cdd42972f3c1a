package unnamed;

import modules.Commands;
import modules.Display2;
import modules.MenuState;
import modules.Modes;
import modules.Queries;

public final class StepRunner
extends BaseSteps
{
	 // Runs the entry actions for the given state id.
	 public static void enterState(short currentId)
	 {
		 switch(currentId)
		 {
		 	case 17:
		 		if(GameData.flagP){
		 			GameData.clearMode((short)3);
		 		}else{
		 			GameData.clearMode((short)2);
		 		}
		 		Commands.send(172);
        		Commands.send(173);
        		Commands.sendGroup(76);
        		Commands.sendGroup(77);
        		Commands.send(324);
        		Commands.send(146);
        		Commands.send(297);
        		Commands.send(292);
		 		break;
		 	case 3:
		 		Commands.send(173);
        		sendInitCodes();
		 		break;
		 	// The first query depends on mode: 7 opens 12, 5 opens 11, and any other mode opens
		 	// both 10 and 4. The switch that follows opens a second query only for modes 0, 1, 2,
		 	// 5 and 7; other modes get none from it.
		 	case 12:
		 		if(GameData.mode == 7){
		 			Queries.open(12,false);
		 		}else{
		 			if(GameData.mode == 5){
		 				Queries.open(11,false);
		 			}else{
		 				Queries.open(10,false);
		 				Queries.open(4,false);
		 			}
		 		}
		 		
		 		switch(GameData.mode){
		 			case 0:
		 				Queries.open(33,false);
		 				Queries.show(32);
		 				break;
		 			case 1:
		 				Queries.open(31,false);
		 				Queries.show(30);
		 				break;
		 			case 2:
		 				Queries.open(35,false);
		 				Queries.show(34);
		 				break;
			  		case 5:
			  			Queries.open(39,false);
			  			Queries.show(38);
			  			break;
			  		case 7:
			  			Queries.open(37,false);
			  			Queries.show(36);
			  			break;
			  	}
		 		if(GameData.mode == 7){
	               Commands.send(496);
	               Commands.send(497);
	               Commands.send(500);
	               Commands.send(493);
	               Commands.send(498);
		        } else {
		            // For mode 5, sendPhaseOneCodes already sends 519, 520, 521, 522 and 493, and
		            // these lines send them again after it. sendModeCodes mirrors this whole
		            // branch on exit.
		            if (GameData.mode == 5) {
		                sendPhaseOneCodes();
		                Commands.send(519);
		                Commands.send(521);
		                Commands.send(522);
		                Commands.send(493);
		                Commands.send(520);
		            } else {
		                Commands.send(464);
		                Commands.send(466);
		                Commands.send(465);
		                Commands.send(493);
		            }
		        }
				// pendingCode is narrowed to int before lookup. The same expression is released in
				// sendReloadCodes, so both must see the same pendingCode value.
				Commands.send(GameData.getCode((int) GameData.pendingCode));
				Commands.sendGroup(29);
				Commands.sendGroup(34);
				Commands.send(449);
				Commands.send(450);
				Commands.send(470);
		 		break;
		 	case 13:
		 		Queries.open(12, false);
        		Commands.send(496);
        		Commands.send(497);
        		Commands.send(500);
        		Commands.sendGroup(46);
        		Commands.send(499);
        		Commands.send(493);
        		Commands.send(16);
        		Commands.sendGroup(44);
        		// slotMap[slotIndex] must be a valid index into buttonIds. Otherwise an
        		// ArrayIndexOutOfBoundsException stops the remaining sends in this case. The same
        		// applies wherever weaponCodes or modeCodes are indexed this way.
        		Commands.send(StageController.buttonIds[GameData.slotMap[GameData.slotIndex]]);
        		Commands.send(505);
        		Commands.send(449);
        		Commands.send(450);
        		Commands.send(504);
        		Commands.send(20);
        		Commands.sendGroup(52);
        		Commands.send(24);		  
		 		break;
			// sendStatusCodes releases these codes, except 172 and 326, which it does not release.
			case 10:
				Commands.send(GameData.modeCodes[GameData.slotMap[GameData.slotIndex]]);
		        Commands.send(172);
		        Commands.send(324);
		        Commands.sendGroup(18);
		        Commands.send(326);
		        Commands.send(19);
		        Commands.sendGroup(25);
		        
		        // canSkip takes priority: when it holds, mode 2 is applied and flagP is not
		        // checked. Mode 3 is applied only when canSkip fails and flagP is set.
		        if(GameData.canSkip()){
		        	Modes.enable((short)2);
		        	GameData.applyMode((short)2);
		        }else{
		        	if(GameData.flagP){
		        		Modes.enable((short)3);
		        		GameData.applyMode((short)3);
		        	}
		        }
		        break;
		 	case 15:
		 		Queries.open(13, false);
		 		Queries.open(GameData.getQuestQuery(), false);
		 		Commands.send(GameData.getCode(3));
		 		Commands.send(536);
		 		Commands.send(534);
		 		Commands.send(537);
		 		Commands.send(493);
		 		Commands.sendGroup(67);
		 		Commands.send(535);
		 		Commands.send(539);
		 		Commands.send(449);
		 		Commands.send(450);
		 		break;
		 	case 11:
		 		Commands.send(172);
		        Commands.send(370);
		        Commands.send(324);
		        Commands.send(140);
		        Commands.send(142);
		        Commands.send(367);
		        Commands.send(GameData.weaponCodes[GameData.slotMap[GameData.slotIndex]]);
		        Commands.send(376);
		        Commands.sendGroup(96);
		 		break;
		 	// Which query is shown depends on isReady at entry. sendWaitCodes checks isReady again
		 	// when closing, so it closes 22 or 20 according to the value at that later moment.
		 	case 16:
		 		if (GameData.isReady()) {
		            Queries.show(22);
		        } else {
		            Queries.show(20);
		        }
		
		        Queries.open(23,false);
		        Commands.send(38);
		 		break;
		 	// getLastId returns -1 when there is no id to send. flushStartCodes applies the same
		 	// check before releasing that id.
		 	case 21:
		 		Queries.open(16,false);
		        Commands.send(172);
		        Commands.send(75);
		        Commands.send(13);
		        Commands.send(15);
		        if (GameData.hasBonus()) {
		            Commands.send(572);
		        }
		        if (GameData.getLastId() != -1) {
		            Commands.send(GameData.getLastId());
		        }
		 		break;
		 	case 22:
		 		Queries.open(40,false);
		 		Commands.send(283);
		 		Commands.send(273);
		 		Commands.send(166);
		 		sendPhaseTwoCodes();
		 		break;
		 	case 9:
		 		Queries.open(40,false);
		 		sendPhaseTwoCodes();
		 		break;
		 	case 43:
		 		Commands.send(73);
		        Commands.send(324);
		 		break;
		 	case 7:
		 		Modes.enable((short)1);
        		Modes.enable((short)4);
        		GameData.applyMode((short)1);
        		GameData.applyMode((short)4);
		 		break;
		 	case 41:
		 		Commands.send(226);
		        Commands.send(196);
		        Commands.send(75);
		        Commands.send(193);
		        Commands.send(191);
		        Commands.send(45);
		 		break;
		 	case 39:
		 		Commands.send(324);
		 		Queries.open(8,false);
		 		break;
		 	case 5:
		 		Queries.open(9,false);
		 		break;
		 	case 8:
		 		Queries.open(11,false);
		        Queries.open(25,false);
		        Queries.open(26,false);
		        sendPhaseOneCodes();
		 		break;
		 	case 38:
		 		Commands.send(324);
		        Queries.open(7,false);
		 		break;
		 	case 30:
		 		Commands.send(172);
		        Commands.send(173);
		        Commands.send(146);
		        Commands.sendGroup(20);
		        Commands.send(292);
		 		break;
		 	case 34:
		 		Commands.send(172);
		        Commands.send(173);
		        Commands.send(148);
		        Commands.send(324);
		        Commands.send(151);
		        Commands.send(404);
		        Commands.send(405);
		 		break;
		 	case 31:
		 		Commands.send(172);
		        Commands.send(173);
		        Commands.send(148);
		        Commands.sendGroup(20);
		        Commands.send(324);
		 		break;
		 	case 40:
		 		Commands.send(324);
		 		if (GameData.isReady()) {
		 			 Queries.open(22,false);
		        } else {
		            Queries.open(20,false);
		        }
		 		break;
		 	case 37:
		 		Queries.open(1,false);
		 		break;
		 	case 36:
		 		// Query 6 and the reset codes are applied only when flagW is set. sendExitCodes
		 		// releases 45 and closes query 6.
		 		if(GameData.flagW){
		 			Queries.open(6, false);
        			sendResetCodes();
		 		}
		 		break;
		 	case 32:
		 		Commands.send(402);
		        Commands.send(151);
		        Commands.send(172);
		 		break;
		 	case 46:
		 		 Commands.send(GameData.weaponCodes[GameData.slotMap[GameData.slotIndex]]);
		         Commands.send(172);
		         Commands.send(157);
		         Commands.send(172);
		         Commands.send(440);
		         Commands.send(75);
		         Commands.send(324);
		         Commands.send(160);
		         Commands.sendGroup(20);
		         Commands.sendGroup(136);
		         Queries.open(18,false);
		         Queries.open(17,false);
		 		break;
		 	// Startup or reset state. The running flag is cleared before anything else so nothing
		 	// treats the game as live while queries and data are being reset.
		 	case 0:
		 		GameData.running = false;
		 		// Any exception from the three reset calls is swallowed. Startup still goes on to
		 		// open queries, send the reset codes and load data, even if the reset only partly
		 		// ran.
		 		try {
	                Queries.reset();
	                GameData.reset();
	                GameData.clearAll();
	            } catch (Exception exception) {
	            	// failures while resetting are ignored
	            }
	
	            // Pages are stored and the start queries opened before GameData.load(). Moving
	            // load earlier changes what those queries see.
	            MenuState.storePages(GameData.startScreenData);
	            Queries.open(14, true);
	            Queries.open(15, true);
	            Queries.open(3, true);
	            Queries.open(19, true);
	            Queries.open(5, true);
	            Queries.open(6, false);
	
	            Commands.send(173);
	            sendResetCodes();
	            Commands.send(568);
	            Commands.send(569);
	            
	            GameData.load();
	            
	            // When Modes reports enabled, a fresh state is chosen with -1 and stored as
	            // savedState. Otherwise the previously saved state is selected again and its
	            // result replaces savedState.
	            if (Modes.isEnabled()) {
	                GameData.savedState = Queries.selectState(-1);
	                Queries.storeState(GameData.savedState);
	            } else {
	                GameData.savedState = Queries.selectState(GameData.savedState);
	            }
	
	            // The init codes go out last, after the saved state has been selected, and only
	            // then is Display2 activated.
	            sendInitCodes();
	
	            Display2.setActive(true);
		 		break;
		 	case 45:
		 		// The display is switched off around these sends and turned back on afterwards, so
		 		// the codes are sent while it is inactive. Code 571 is sent only with a bonus.
		 		// sendEndCodes releases 0 and 571 either way.
		 		Display2.setActive(false);
		        Commands.send(0);
		        if (GameData.hasBonus()) {
		            Commands.send(571);
		        }
		        Commands.send(173);
		        Display2.setActive(true);
		 		break;
		 	case 42:
		 		 Modes.enable((short)4);
        		 GameData.applyMode((short)4);
		 		break;
		 	case 47:
		 		 Queries.storeState(GameData.savedState);
	             Queries.selectState(GameData.savedState);
		 		break;
		 	case 19:
		 		Modes.enable((short)3);
        		GameData.applyMode((short)3);
		 		break;
		 	// Counter reset and tick come first. Modes 3, 2 and 4 are then cleared before mode 1
		 	// is enabled, so mode 1 ends up the only one applied here before finishAll and endAll.
		 	case 48:
		 		GameData.resetCounter = 0;
	            GameData.tick();
	            GameData.flagL = true;
	            GameData.clearMode((short)3);
	            GameData.clearMode((short)2);
	            GameData.clearMode((short)4);
	            Modes.enable((short)1);
	            GameData.applyMode((short)1);
	            GameData.finishAll();
	            GameData.endAll();
		 		break;
		 	case 24: 
		 		Modes.disable((short)2);
        		GameData.applyMode((short)2);
		 		break;
		 	case 23: 
		 		Queries.open(11,false);
		 		Queries.open(24,false);
		 		Commands.send(324);
		 		Commands.send(93);
		 		Commands.send(107);
		 		Commands.send(349);
		 		Commands.send(75);
		 		Commands.send(350);
		 		break;
		 	case 33:
		 		Commands.send(GameData.weaponCodes[GameData.slotMap[GameData.slotIndex]]);
        		Commands.send(172);
        		Commands.send(157);
        		Commands.send(162);
        		Commands.send(153);
        		Commands.sendGroup(131);
        		Commands.send(75);
        		Commands.send(324);
        		Commands.send(160);
        		Commands.send(414);
        		Commands.sendGroup(20);
        		Commands.sendGroup(136);
        		Commands.sendGroup(130);
        		Commands.send(368);
        		Queries.open(18,false);
		 		break;
		 	case 27:
		 		break;
		 	case 25:
		 		Modes.enable((short)0);
        		GameData.applyMode((short)0);
		 		break;
		 	case 6:
		 		Queries.open(8,false);
		 		break;
		 	case 44:
		 		Commands.send(172);
        		Commands.send(173);
        		Commands.send(168);
        		Commands.sendGroup(20);
		 		break;
		 	// Query 4 is opened only in mode 13. sendReloadCodes releases 450, 449, the special
		 	// and alt codes, 493 and the pending code.
		 	case 35:
		 		if (GameData.mode == 13) {
		            Queries.open(4,false);
		        }
		 		Queries.open(23,false);
		 		Queries.open(40,false);
		 		Queries.open(GameData.getPrimaryQuery(),false);
		 		Queries.open(GameData.getSecondaryQuery(),false);
		 		Commands.send(450);
		 		Commands.send(449);
		 		Commands.send(GameData.getSpecialCode());
		 		Commands.send(GameData.getAltCode());
		 		Commands.send(493);
		 		Commands.send(449);
		 		Commands.send(GameData.getCode((int) GameData.pendingCode));
		 		break;
		 	// Every branch except the last depends on flagP being false; with flagP set, only mode
		 	// 1 is applied. The intro branch runs at most once, because introShown stays true
		 	// afterwards, and it also clears flagL.
		 	case 28:
		 		if(!GameData.flagP){
        			GameData.clearMode((short)2);
        			Modes.enable((short)4);
        			GameData.applyMode((short)4);
        		}
        		if(!GameData.flagP && GameData.hasLives()){
        			Modes.enable((short)0);
        			GameData.applyMode((short)0);
        		}
        		if(!GameData.flagP && !GameData.introShown){
        			GameData.introShown = true;
        			GameData.flagL = false;
        		}
        		Modes.enable((short)1);
        		GameData.applyMode((short)1);
		 		break;
		 	case 2:
		 		break;
		 	case 20:
		 		break;
		 	case 26:
		 		GameData.clearMode((short)3);
		 		break;
		 	case 29: 
		 		Modes.disable((short)3);
        		GameData.applyMode((short)3);
		 		break;
		 	case 18:
		 		applyModeTwo();
		 		break;
		 	case 4:
		 		break;
		 	case 14:
		 		Queries.open(12,false);
        		Commands.send(GameData.getCode(2));
        		Commands.send(496);
        		Commands.send(497);
        		Commands.send(500);
        		Commands.send(493);
        		Commands.send(449);
        		Commands.send(450);
        		Commands.sendGroup(82);
        		Commands.send(20);
        		Commands.send(565);
        		Commands.sendGroup(92);
		 		break;
		 }
	 }
	
	/**
	 * Enables mode 2 and applies it right away. Case 18 relies on this pair staying together.
	 */
	private static void applyModeTwo(){
		Modes.enable((short)2);
		GameData.applyMode((short)2);
	}
	
	private static void applyModeThree(){
		Modes.enable((short)3);
		GameData.applyMode((short)3);
	}
	
	/**
	 * Sent on entry to state 3 and at the end of startup. Bonus code 570 is sent only when
	 * hasBonus holds, and sendBaseCodes releases it either way.
	 */
	private static void sendInitCodes()
	{
		Commands.send(174);
        Commands.send(69);
        Commands.send(324);
        Commands.send(73);
        Commands.send(196);
        Commands.send(191);
        Commands.send(193);
		 
        if (GameData.hasBonus()){
			 Commands.send(570);
	    }
	}
	
	/**
	 * 173 is also sent on its own just before this in startup, so during startup it goes out twice
	 * in a row.
	 */
	private static void sendResetCodes(){
		 Commands.send(173);
		 Commands.send(69);
		 Commands.send(45); 
	}

	/**
	 * Used by state 8 and by state 12 in mode 5. Frames are enabled last; sendPhaseOneAltCodes
	 * disables them partway through its releases.
	 */
	private static void sendPhaseOneCodes()
    {
        Commands.send(GameData.getCode(1));
        Commands.send(522);
        Commands.send(521);
        Commands.send(494);
        Commands.send(493);
        Commands.send(524);
        Commands.send(519);
        Commands.send(520);
        Commands.send(449);
        Commands.send(450);
        Commands.send(75);
        Commands.send(525);
        MapRenderer.enableFrames();
    }
	
	/**
	 * The loop reads indices 0 to 3, so extraCodes must hold at least four entries. getCode is
	 * called with each of those indices. sendPhaseThreeCodes releases the same pairs.
	 */
	private static void sendPhaseTwoCodes()
    {
		Commands.send(172);
        Commands.send(75);
        Commands.send(264);
        Commands.send(83);
        Commands.send(271);
        Commands.send(272);
        Commands.sendGroup(12);
        Commands.send(324);
        
		for(int i = 0;i < 4;i++){
			Commands.send(GameData.extraCodes[i]);
			Commands.send(GameData.getCode(i));
		}
		
		// Code 266 is sent only with a bonus, and sendPhaseThreeCodes does not release it.
		if(GameData.hasBonus()){
	        Commands.send(266);
		}
    }
	
	/**
	 * Undoes state 21. Code 572 is released even if it was never sent because there was no bonus.
	 */
	static void flushStartCodes(){
		Commands.release(13);
        Commands.release(15);
        Commands.release(572);
        if (GameData.getLastId() != -1) {
            Commands.release(GameData.getLastId());
        }
        Queries.close(16);
	}
	
	static void sendZeroCode(){
		Commands.sendGroup(0);
	}
	
	static void sendPrepCodes(){
		Commands.send(172);
        Commands.send(168);
        Commands.releaseGroup(20);
	}
	
	static void sendMenuCodes(){
		Commands.release(148);
        Commands.release(324);
        Commands.release(151);
        Commands.release(404);
        Commands.release(405);
	}
	
	static void sendSelectCodes(){
		Commands.release(402);
        Commands.release(151);
	}
	
	static void sendScrollCodes(){
		Commands.release(73);
        Commands.release(324);
	}
	
	/**
	 * Exit counterpart of state 46. Code 172 is sent and then released, and 440 is sent again
	 * rather than released.
	 */
	static void sendAimCodes(){
		Commands.release(GameData.weaponCodes[GameData.slotMap[GameData.slotIndex]]);
        Commands.send(172);
        Commands.release(157);
        Commands.release(172);
        Commands.send(440);
        Commands.release(324);
        Commands.release(160);
        Commands.releaseGroup(20);
        Commands.releaseGroup(136);
	}
	
	static void sendFireCodes(){
		Commands.release(GameData.weaponCodes[GameData.slotMap[GameData.slotIndex]]);
		Commands.release(157);
		Commands.release(153);
		Commands.release(162);
		Commands.releaseGroup(131);
		Commands.release(75);
		Commands.release(153);
		Commands.release(324);
		Commands.release(160);
		Commands.release(153);
		Commands.releaseGroup(20);
		Commands.release(414);
		Commands.releaseGroup(136);
		Commands.release(368);
		Commands.releaseGroup(130);
	}
	
	static void sendReloadCodes(){
		Commands.release(450);
        Commands.release(449);
        Commands.release(GameData.getSpecialCode());
        Commands.release(GameData.getAltCode());
        Commands.release(493);
        Commands.release(GameData.getCode((int) GameData.pendingCode));
	}
	
	/**
	 * Releases the init codes before group 79, then closes whatever query is current.
	 */
	static void sendCloseCodes(){
		sendBaseCodes();
		Commands.releaseGroup(79);
		Queries.closeCurrent();
	}
	
	static void sendExitCodes(){
		Commands.release(45);
        Queries.close(6);
	}
	
	static void sendPickupCodes(){
		Commands.release(GameData.weaponCodes[GameData.slotMap[GameData.slotIndex]]);
		Commands.release(370);
		Commands.release(140);
		Commands.release(142);
		Commands.release(367);
		Commands.release(324);
		Commands.release(376);
		Commands.releaseGroup(96);
	}
	
	static void sendBaseCodes(){
		Commands.release(174);
		Commands.release(324);
		Commands.release(73);
		Commands.release(69);
		Commands.release(191);
		Commands.release(193);
		Commands.release(570);
	}
	
	static void sendTradeCodes(){
		Commands.release(GameData.getCode(2));
        Commands.release(496);
        Commands.release(497);
        Commands.release(500);
        Commands.release(493);
        Commands.release(449);
        Commands.release(450);
        Commands.releaseGroup(82);
        Commands.release(565);
        Commands.release(20);
        Commands.releaseGroup(92);
        Queries.closeCurrent();
	}
	
	static void sendUseCode(){
		Commands.releaseGroup(79);
	}
	
	static void sendEndCodes(){
		Commands.release(0);
		Commands.release(571);
	}
	
	static void sendPhaseOneAltCodes()
    {
        Commands.release(GameData.getCode(1));
        Commands.release(522);
        Commands.release(521);
        Commands.release(524);
        Commands.release(519);
        Commands.release(520);
        MapRenderer.disableFrames();
        Commands.release(493);
        Commands.release(449);
        Commands.release(450);
        Commands.release(525);
        Queries.closeCurrent();
    }
	
	static void sendChatCodes(){
		Commands.release(93);
        Commands.release(107);
        Commands.release(349);
        Commands.send(324);
        Commands.release(350);
        Queries.closeCurrent();
	}
	
	static void sendPhaseThreeCodes(){
		Commands.release(264);
        Commands.release(83);
        Commands.release(272);
        Commands.releaseGroup(12);
        Commands.release(166);
        Commands.release(283);
        Commands.release(273);
        Commands.release(166);
        Commands.release(324);
        
        for(int i = 0;i < 4;i++){
        	Commands.release(GameData.extraCodes[i]);
	        Commands.release(GameData.getCode(i));
		}
        
        Queries.closeCurrent();
	}
	
	static void sendStatusCodes(){
		Commands.release(GameData.modeCodes[GameData.slotMap[GameData.slotIndex]]);
		Commands.release(324);
		Commands.releaseGroup(18);
		Commands.release(326);
		Commands.release(19);
		Commands.releaseGroup(25);
	}
	
	/**
	 * Exit counterpart of state 12. It branches on the mode in effect at exit, so if mode changed
	 * while in state 12, a different set is released than was sent.
	 */
	static void sendModeCodes(){
        if (GameData.mode == 7) {
            Commands.release(496);
            Commands.release(497);
            Commands.release(500);
            Commands.release(493);
            Commands.release(498);
        } else if (GameData.mode == 5) {
            sendPhaseOneAltCodes();
            Commands.release(519);
            Commands.release(521);
            Commands.release(522);
            Commands.release(493);
            Commands.release(520);
        } else {
            Commands.release(464);
            Commands.release(466);
            Commands.release(465);
            Commands.release(493);
        }

        Commands.releaseGroup(29);
        Commands.releaseGroup(34);
        Commands.release(449);
        Commands.release(450);
        Queries.closeCurrent();
	}
	
	static void sendSaleCodes(){
		Commands.release(496);
        Commands.release(497);
        Commands.release(500);
        Commands.releaseGroup(46);
        Commands.release(499);
        Commands.release(493);
        Commands.release(16);
        Commands.releaseGroup(44);
        Commands.release(StageController.buttonIds[GameData.slotMap[GameData.slotIndex]]);
        Commands.release(505);
        Commands.release(449);
        Commands.release(450);
        Commands.release(504);
        Commands.release(20);
        Commands.releaseGroup(52);
        Commands.release(24);
        Queries.closeCurrent();
	}
	
	static void sendQuestCodes(){
		Commands.release(GameData.getCode(3));
        Commands.release(536);
        Commands.release(534);
        Commands.release(537);
        Commands.release(493);
        Commands.releaseGroup(67);
        Commands.release(535);
        Commands.release(539);
        Commands.release(449);
        Commands.release(450);
        Queries.closeCurrent();
	}
	
	static void sendWaitCodes(){
		if (GameData.isReady()) {
            Queries.close(22);
        } else {
            Queries.close(20);
        }
		Commands.release(38);
	}
	
	static void dispatchCode(int code){
		Queries.close(code);
	}
	
	static void sendLoginCodes(){
		Commands.releaseGroup(76);
        Commands.releaseGroup(77);
        Commands.release(324);
        Commands.release(146);
        Commands.release(297);
        Commands.release(292);
	}
	
	static void sendLogoutCodes(){
		Commands.release(146);
        Commands.releaseGroup(20);
        Commands.release(292);
	}
	
	static void sendMoveCodes(){
		Commands.release(148);
        Commands.releaseGroup(20);
        Commands.release(324);
	}
	
}
