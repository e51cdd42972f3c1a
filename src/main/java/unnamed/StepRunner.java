package unnamed;

import modules.Commands;
import modules.Display2;
import modules.MenuState;
import modules.Modes;
import modules.Queries;

public final class StepRunner
extends BaseSteps
{
	 // Runs the given step: the images and text chunks a screen needs, or a record save or reset.
	 // The step ids are not the state ids of schema.txt; BaseSteps' entry actions pick the step.
	 public static void enterState(short step)
	 {
		 switch(step)
		 {
		 	case 17:
		 		if(GameData.partyGame){
		 			GameData.clearSavedSlot((short)3);
		 		}else{
		 			GameData.clearSavedSlot((short)2);
		 		}
		 		Commands.loadGroupImages(172);
        		Commands.loadGroupImages(173);
        		Commands.loadImages(76);
        		Commands.loadImages(77);
        		Commands.loadGroupImages(324);
        		Commands.loadGroupImages(146);
        		Commands.loadGroupImages(297);
        		Commands.loadGroupImages(292);
		 		break;
		 	case 3:
		 		Commands.loadGroupImages(173);
        		loadMainMenuImages();
		 		break;
		 	// Quiz round. The first chunk depends on mode: 7 opens 12, 5 opens 11, and any other
		 	// mode opens both 10 and 4. The switch that follows opens a second chunk only for modes
		 	// 0, 1, 2, 5 and 7; other modes get none from it.
		 	case 12:
		 		if(GameData.gameMode == 7){
		 			Queries.loadChunk(12,false);
		 		}else{
		 			if(GameData.gameMode == 5){
		 				Queries.loadChunk(11,false);
		 			}else{
		 				Queries.loadChunk(10,false);
		 				Queries.loadChunk(4,false);
		 			}
		 		}
		 		
		 		switch(GameData.gameMode){
		 			case 0:
		 				Queries.loadChunk(33,false);
		 				Queries.preloadChunk(32);
		 				break;
		 			case 1:
		 				Queries.loadChunk(31,false);
		 				Queries.preloadChunk(30);
		 				break;
		 			case 2:
		 				Queries.loadChunk(35,false);
		 				Queries.preloadChunk(34);
		 				break;
			  		case 5:
			  			Queries.loadChunk(39,false);
			  			Queries.preloadChunk(38);
			  			break;
			  		case 7:
			  			Queries.loadChunk(37,false);
			  			Queries.preloadChunk(36);
			  			break;
			  	}
		 		if(GameData.gameMode == 7){
	               Commands.loadGroupImages(496);
	               Commands.loadGroupImages(497);
	               Commands.loadGroupImages(500);
	               Commands.loadGroupImages(493);
	               Commands.loadGroupImages(498);
		        } else {
		            // For mode 5, loadFigureImages already loads 519, 520, 521, 522 and 493, and
		            // these lines load them again after it. releaseQuizRound mirrors this whole
		            // branch on exit.
		            if (GameData.gameMode == 5) {
		                loadFigureImages();
		                Commands.loadGroupImages(519);
		                Commands.loadGroupImages(521);
		                Commands.loadGroupImages(522);
		                Commands.loadGroupImages(493);
		                Commands.loadGroupImages(520);
		            } else {
		                Commands.loadGroupImages(464);
		                Commands.loadGroupImages(466);
		                Commands.loadGroupImages(465);
		                Commands.loadGroupImages(493);
		            }
		        }
				// The current family's image group. releaseQuizRound releases neither it nor 470.
				Commands.loadGroupImages(GameData.getFamilyGroup(GameData.currentMode));
				Commands.loadImages(29);
				Commands.loadImages(34);
				Commands.loadGroupImages(449);
				Commands.loadGroupImages(450);
				Commands.loadGroupImages(470);
		 		break;
		 	case 13:
		 		Queries.loadChunk(12, false);
        		Commands.loadGroupImages(496);
        		Commands.loadGroupImages(497);
        		Commands.loadGroupImages(500);
        		Commands.loadImages(46);
        		Commands.loadGroupImages(499);
        		Commands.loadGroupImages(493);
        		Commands.loadGroupImages(16);
        		Commands.loadImages(44);
        		// playerColors[currentPlayer] must be a valid index into buttonIds. Otherwise an
        		// ArrayIndexOutOfBoundsException stops the remaining loads in this case. The same
        		// applies wherever padIds or buttonColorIds are indexed this way.
        		Commands.loadGroupImages(StageController.buttonIds[GameData.playerColors[GameData.currentPlayer]]);
        		Commands.loadGroupImages(505);
        		Commands.loadGroupImages(449);
        		Commands.loadGroupImages(450);
        		Commands.loadGroupImages(504);
        		Commands.loadGroupImages(20);
        		Commands.loadImages(52);
        		Commands.loadGroupImages(24);		  
		 		break;
			// Round over. releaseRoundOverImages releases these images, except 172, which it does
			// not release.
			case 10:
				Commands.loadGroupImages(GameData.buttonColorIds[GameData.playerColors[GameData.currentPlayer]]);
		        Commands.loadGroupImages(172);
		        Commands.loadGroupImages(324);
		        Commands.loadImages(18);
		        Commands.loadGroupImages(326);
		        Commands.loadGroupImages(19);
		        Commands.loadImages(25);
		        
		        // canPlayerInput takes priority: when it holds, record 2 (the solo game) is saved and
		        // partyGame is not checked. Record 3 (the party game) is saved only when
		        // canPlayerInput fails and partyGame is set.
		        if(GameData.canPlayerInput()){
		        	Modes.save((short)2);
		        	GameData.readSavedSlot((short)2);
		        }else{
		        	if(GameData.partyGame){
		        		Modes.save((short)3);
		        		GameData.readSavedSlot((short)3);
		        	}
		        }
		        break;
		 	case 15:
		 		Queries.loadChunk(13, false);
		 		Queries.loadChunk(GameData.getListId(), false);
		 		Commands.loadGroupImages(GameData.getFamilyGroup(3));
		 		Commands.loadGroupImages(536);
		 		Commands.loadGroupImages(534);
		 		Commands.loadGroupImages(537);
		 		Commands.loadGroupImages(493);
		 		Commands.loadImages(67);
		 		Commands.loadGroupImages(535);
		 		Commands.loadGroupImages(539);
		 		Commands.loadGroupImages(449);
		 		Commands.loadGroupImages(450);
		 		break;
		 	case 11:
		 		Commands.loadGroupImages(172);
		        Commands.loadGroupImages(370);
		        Commands.loadGroupImages(324);
		        Commands.loadGroupImages(140);
		        Commands.loadGroupImages(142);
		        Commands.loadGroupImages(367);
		        Commands.loadGroupImages(GameData.padIds[GameData.playerColors[GameData.currentPlayer]]);
		        Commands.loadGroupImages(376);
		        Commands.loadImages(96);
		 		break;
		 	// Mode title. Which chunk is shown depends on isPartyMode at entry. releaseModeTitle checks
		 	// isPartyMode again when closing, so it closes 22 or 20 according to the value at that
		 	// later moment.
		 	case 16:
		 		if (GameData.isPartyMode()) {
		            Queries.preloadChunk(22);
		        } else {
		            Queries.preloadChunk(20);
		        }
		
		        Queries.loadChunk(23,false);
		        Commands.loadGroupImages(38);
		 		break;
		 	// Family notice. getFamilyNoticeIcon returns -1 when there is no picture to load.
		 	// releaseFamilyNotice applies the same check before releasing that id.
		 	case 21:
		 		Queries.loadChunk(16,false);
		        Commands.loadGroupImages(172);
		        Commands.loadGroupImages(75);
		        Commands.loadGroupImages(13);
		        Commands.loadGroupImages(15);
		        if (GameData.isUsRegion()) {
		            Commands.loadGroupImages(572);
		        }
		        if (GameData.getFamilyNoticeIcon() != -1) {
		            Commands.loadGroupImages(GameData.getFamilyNoticeIcon());
		        }
		 		break;
		 	case 22:
		 		Queries.loadChunk(40,false);
		 		Commands.loadGroupImages(283);
		 		Commands.loadGroupImages(273);
		 		Commands.loadGroupImages(166);
		 		loadFamilyMenuImages();
		 		break;
		 	case 9:
		 		Queries.loadChunk(40,false);
		 		loadFamilyMenuImages();
		 		break;
		 	case 43:
		 		Commands.loadGroupImages(73);
		        Commands.loadGroupImages(324);
		 		break;
		 	case 7:
		 		Modes.save((short)1);
        		Modes.save((short)4);
        		GameData.readSavedSlot((short)1);
        		GameData.readSavedSlot((short)4);
		 		break;
		 	case 41:
		 		Commands.loadGroupImages(226);
		        Commands.loadGroupImages(196);
		        Commands.loadGroupImages(75);
		        Commands.loadGroupImages(193);
		        Commands.loadGroupImages(191);
		        Commands.loadGroupImages(45);
		 		break;
		 	case 39:
		 		Commands.loadGroupImages(324);
		 		Queries.loadChunk(8,false);
		 		break;
		 	case 5:
		 		Queries.loadChunk(9,false);
		 		break;
		 	case 8:
		 		Queries.loadChunk(11,false);
		        Queries.loadChunk(25,false);
		        Queries.loadChunk(26,false);
		        loadFigureImages();
		 		break;
		 	case 38:
		 		Commands.loadGroupImages(324);
		        Queries.loadChunk(7,false);
		 		break;
		 	case 30:
		 		Commands.loadGroupImages(172);
		        Commands.loadGroupImages(173);
		        Commands.loadGroupImages(146);
		        Commands.loadImages(20);
		        Commands.loadGroupImages(292);
		 		break;
		 	case 34:
		 		Commands.loadGroupImages(172);
		        Commands.loadGroupImages(173);
		        Commands.loadGroupImages(148);
		        Commands.loadGroupImages(324);
		        Commands.loadGroupImages(151);
		        Commands.loadGroupImages(404);
		        Commands.loadGroupImages(405);
		 		break;
		 	case 31:
		 		Commands.loadGroupImages(172);
		        Commands.loadGroupImages(173);
		        Commands.loadGroupImages(148);
		        Commands.loadImages(20);
		        Commands.loadGroupImages(324);
		 		break;
		 	case 40:
		 		Commands.loadGroupImages(324);
		 		if (GameData.isPartyMode()) {
		 			 Queries.loadChunk(22,false);
		        } else {
		            Queries.loadChunk(20,false);
		        }
		 		break;
		 	case 37:
		 		Queries.loadChunk(1,false);
		 		break;
		 	case 36:
		 		// Quit dialog. Chunk 6 and the dialog images are loaded only when flagW is set.
		 		// releaseQuitDialog releases 45 and closes chunk 6.
		 		if(GameData.flagW){
		 			Queries.loadChunk(6, false);
        			loadDialogImages();
		 		}
		 		break;
		 	case 32:
		 		Commands.loadGroupImages(402);
		        Commands.loadGroupImages(151);
		        Commands.loadGroupImages(172);
		 		break;
		 	case 46:
		 		 Commands.loadGroupImages(GameData.padIds[GameData.playerColors[GameData.currentPlayer]]);
		         Commands.loadGroupImages(172);
		         Commands.loadGroupImages(157);
		         Commands.loadGroupImages(172);
		         Commands.loadGroupImages(440);
		         Commands.loadGroupImages(75);
		         Commands.loadGroupImages(324);
		         Commands.loadGroupImages(160);
		         Commands.loadImages(20);
		         Commands.loadImages(136);
		         Queries.loadChunk(18,false);
		         Queries.loadChunk(17,false);
		 		break;
		 	// Start-up (run by the loader thread). gameActive is cleared before anything else so
		 	// nothing treats the game as live while chunks and data are being reset.
		 	case 0:
		 		GameData.gameActive = false;
		 		// Any exception from the three reset calls is swallowed. Startup still goes on to
		 		// open chunks, load the dialog images and load data, even if the reset only partly
		 		// ran.
		 		try {
	                Queries.loadChunkIndex();
	                GameData.initAll();
	                GameData.initMenuLists();
	            } catch (Exception exception) {
	            	// failures while resetting are ignored
	            }
	
	            // The menu mode is set and the start chunks opened before GameData.loadStore(). Moving
	            // load earlier changes what those chunks see.
	            MenuState.setMode(GameData.textEntryMode);
	            Queries.loadChunk(14, true);
	            Queries.loadChunk(15, true);
	            Queries.loadChunk(3, true);
	            Queries.loadChunk(19, true);
	            Queries.loadChunk(5, true);
	            Queries.loadChunk(6, false);
	
	            Commands.loadGroupImages(173);
	            loadDialogImages();
	            Commands.loadGroupImages(568);
	            Commands.loadGroupImages(569);
	            
	            GameData.loadStore();
	            
	            // On first run (Modes.isFirstRun), the language is chosen with -1 and stored as
	            // languageIndex. Otherwise the previously saved language is selected again and its
	            // result replaces languageIndex.
	            if (Modes.isFirstRun()) {
	                GameData.languageIndex = Queries.selectLanguage(-1);
	                Queries.isLanguageValid(GameData.languageIndex);
	            } else {
	                GameData.languageIndex = Queries.selectLanguage(GameData.languageIndex);
	            }
	
	            // The main menu images are loaded last, after the language has been selected, and
	            // only then is Display2 activated.
	            loadMainMenuImages();
	
	            Display2.setActive(true);
		 		break;
		 	case 45:
		 		// Splash. The display is switched off around these loads and turned back on
		 		// afterwards, so the images are loaded while it is inactive. Row 571 is loaded only
		 		// when isUsRegion holds. releaseSplashImages releases 0 and 571 either way.
		 		Display2.setActive(false);
		        Commands.loadGroupImages(0);
		        if (GameData.isUsRegion()) {
		            Commands.loadGroupImages(571);
		        }
		        Commands.loadGroupImages(173);
		        Display2.setActive(true);
		 		break;
		 	case 42:
		 		 Modes.save((short)4);
        		 GameData.readSavedSlot((short)4);
		 		break;
		 	case 47:
		 		 Queries.isLanguageValid(GameData.languageIndex);
	             Queries.selectLanguage(GameData.languageIndex);
		 		break;
		 	case 19:
		 		Modes.save((short)3);
        		GameData.readSavedSlot((short)3);
		 		break;
		 	// The points and the unlocks are reset first. Records 3, 2 and 4 are then cleared before
		 	// record 1 is saved, and only then do initSoloMenuSlots and initPartyMenuSlots run.
		 	case 48:
		 		GameData.totalScore = 0;
	            GameData.enableAllKeys();
	            GameData.hintsOn = true;
	            GameData.clearSavedSlot((short)3);
	            GameData.clearSavedSlot((short)2);
	            GameData.clearSavedSlot((short)4);
	            Modes.save((short)1);
	            GameData.readSavedSlot((short)1);
	            GameData.initSoloMenuSlots();
	            GameData.initPartyMenuSlots();
		 		break;
		 	case 24: 
		 		Modes.load((short)2);
        		GameData.readSavedSlot((short)2);
		 		break;
		 	case 23: 
		 		Queries.loadChunk(11,false);
		 		Queries.loadChunk(24,false);
		 		Commands.loadGroupImages(324);
		 		Commands.loadGroupImages(93);
		 		Commands.loadGroupImages(107);
		 		Commands.loadGroupImages(349);
		 		Commands.loadGroupImages(75);
		 		Commands.loadGroupImages(350);
		 		break;
		 	case 33:
		 		Commands.loadGroupImages(GameData.padIds[GameData.playerColors[GameData.currentPlayer]]);
        		Commands.loadGroupImages(172);
        		Commands.loadGroupImages(157);
        		Commands.loadGroupImages(162);
        		Commands.loadGroupImages(153);
        		Commands.loadImages(131);
        		Commands.loadGroupImages(75);
        		Commands.loadGroupImages(324);
        		Commands.loadGroupImages(160);
        		Commands.loadGroupImages(414);
        		Commands.loadImages(20);
        		Commands.loadImages(136);
        		Commands.loadImages(130);
        		Commands.loadGroupImages(368);
        		Queries.loadChunk(18,false);
		 		break;
		 	case 27:
		 		break;
		 	case 25:
		 		Modes.save((short)0);
        		GameData.readSavedSlot((short)0);
		 		break;
		 	case 6:
		 		Queries.loadChunk(8,false);
		 		break;
		 	case 44:
		 		Commands.loadGroupImages(172);
        		Commands.loadGroupImages(173);
        		Commands.loadGroupImages(168);
        		Commands.loadImages(20);
		 		break;
		 	// Party question. Chunk 4 is opened only in mode 13. releasePartyQuestionImages releases
		 	// 450, 449, getFamilyGroupA and getFamilyGroupB, 493 and getFamilyGroup(currentMode).
		 	case 35:
		 		if (GameData.gameMode == 13) {
		            Queries.loadChunk(4,false);
		        }
		 		Queries.loadChunk(23,false);
		 		Queries.loadChunk(40,false);
		 		Queries.loadChunk(GameData.getQuestionChunk(),false);
		 		Queries.loadChunk(GameData.getAnswerChunk(),false);
		 		Commands.loadGroupImages(450);
		 		Commands.loadGroupImages(449);
		 		Commands.loadGroupImages(GameData.getFamilyGroupA());
		 		Commands.loadGroupImages(GameData.getFamilyGroupB());
		 		Commands.loadGroupImages(493);
		 		Commands.loadGroupImages(449);
		 		Commands.loadGroupImages(GameData.getFamilyGroup(GameData.currentMode));
		 		break;
		 	// Every branch except the last depends on partyGame being false; with partyGame set, only record
		 	// 1 is saved. The intro branch runs at most once, because flashOn stays true
		 	// afterwards, and it also clears hintsOn.
		 	case 28:
		 		if(!GameData.partyGame){
        			GameData.clearSavedSlot((short)2);
        			Modes.save((short)4);
        			GameData.readSavedSlot((short)4);
        		}
        		if(!GameData.partyGame && GameData.insertHighScore()){
        			Modes.save((short)0);
        			GameData.readSavedSlot((short)0);
        		}
        		if(!GameData.partyGame && !GameData.flashOn){
        			GameData.flashOn = true;
        			GameData.hintsOn = false;
        		}
        		Modes.save((short)1);
        		GameData.readSavedSlot((short)1);
		 		break;
		 	case 2:
		 		break;
		 	case 20:
		 		break;
		 	case 26:
		 		GameData.clearSavedSlot((short)3);
		 		break;
		 	case 29: 
		 		Modes.load((short)3);
        		GameData.readSavedSlot((short)3);
		 		break;
		 	case 18:
		 		saveSoloGame();
		 		break;
		 	case 4:
		 		break;
		 	case 14:
		 		Queries.loadChunk(12,false);
        		Commands.loadGroupImages(GameData.getFamilyGroup(2));
        		Commands.loadGroupImages(496);
        		Commands.loadGroupImages(497);
        		Commands.loadGroupImages(500);
        		Commands.loadGroupImages(493);
        		Commands.loadGroupImages(449);
        		Commands.loadGroupImages(450);
        		Commands.loadImages(82);
        		Commands.loadGroupImages(20);
        		Commands.loadGroupImages(565);
        		Commands.loadImages(92);
		 		break;
		 }
	 }
	
	/**
	 * Saves record 2 (the solo game) and reads its flag back. Case 18 relies on this pair staying
	 * together.
	 */
	private static void saveSoloGame(){
		Modes.save((short)2);
		GameData.readSavedSlot((short)2);
	}
	
	private static void savePartyGame(){
		Modes.save((short)3);
		GameData.readSavedSlot((short)3);
	}
	
	/**
	 * Loaded by step 3 (main menu) and at the end of start-up (step 0). Row 570 is loaded only when
	 * isUsRegion holds, and releaseMainMenuImages releases it either way.
	 */
	private static void loadMainMenuImages()
	{
		Commands.loadGroupImages(174);
        Commands.loadGroupImages(69);
        Commands.loadGroupImages(324);
        Commands.loadGroupImages(73);
        Commands.loadGroupImages(196);
        Commands.loadGroupImages(191);
        Commands.loadGroupImages(193);
		 
        if (GameData.isUsRegion()){
			 Commands.loadGroupImages(570);
	    }
	}
	
	/**
	 * The quit dialog's images. 173 is also loaded on its own just before this in start-up, so
	 * during start-up it is loaded twice in a row.
	 */
	private static void loadDialogImages(){
		 Commands.loadGroupImages(173);
		 Commands.loadGroupImages(69);
		 Commands.loadGroupImages(45); 
	}

	/**
	 * Used by step 8 (figure round) and by step 12 (quiz round) in mode 5. Frames are enabled last;
	 * releaseFigureImages disables them partway through its releases.
	 */
	private static void loadFigureImages()
    {
        Commands.loadGroupImages(GameData.getFamilyGroup(1));
        Commands.loadGroupImages(522);
        Commands.loadGroupImages(521);
        Commands.loadGroupImages(494);
        Commands.loadGroupImages(493);
        Commands.loadGroupImages(524);
        Commands.loadGroupImages(519);
        Commands.loadGroupImages(520);
        Commands.loadGroupImages(449);
        Commands.loadGroupImages(450);
        Commands.loadGroupImages(75);
        Commands.loadGroupImages(525);
        MapRenderer.enableFrames();
    }
	
	/**
	 * Used by step 9 (family menu) and step 22 (unlock screen). The loop reads indices 0 to 3, so
	 * menuButtonIds must hold at least four entries. getFamilyGroup is called with each of those indices.
	 * releaseFamilyMenuImages releases the same pairs.
	 */
	private static void loadFamilyMenuImages()
    {
		Commands.loadGroupImages(172);
        Commands.loadGroupImages(75);
        Commands.loadGroupImages(264);
        Commands.loadGroupImages(83);
        Commands.loadGroupImages(271);
        Commands.loadGroupImages(272);
        Commands.loadImages(12);
        Commands.loadGroupImages(324);
        
		for(int i = 0;i < 4;i++){
			Commands.loadGroupImages(GameData.menuButtonIds[i]);
			Commands.loadGroupImages(GameData.getFamilyGroup(i));
		}
		
		// Row 266 is loaded only when isUsRegion holds, and releaseFamilyMenuImages does not
		// release it.
		if(GameData.isUsRegion()){
	        Commands.loadGroupImages(266);
		}
    }
	
	/**
	 * Undoes step 21. Row 572 is released even if it was never loaded because isUsRegion did not
	 * hold.
	 */
	static void releaseFamilyNotice(){
		Commands.unloadGroupImages(13);
        Commands.unloadGroupImages(15);
        Commands.unloadGroupImages(572);
        if (GameData.getFamilyNoticeIcon() != -1) {
            Commands.unloadGroupImages(GameData.getFamilyNoticeIcon());
        }
        Queries.releaseChunk(16);
	}
	
	static void loadSoftKeyImages(){
		Commands.loadImages(0);
	}
	
	static void sendPrepCodes(){
		Commands.loadGroupImages(172);
        Commands.loadGroupImages(168);
        Commands.unloadImages(20);
	}
	
	static void releasePointsImages(){
		Commands.unloadGroupImages(148);
        Commands.unloadGroupImages(324);
        Commands.unloadGroupImages(151);
        Commands.unloadGroupImages(404);
        Commands.unloadGroupImages(405);
	}
	
	static void releaseStep32Images(){
		Commands.unloadGroupImages(402);
        Commands.unloadGroupImages(151);
	}
	
	static void releaseHighScoreImages(){
		Commands.unloadGroupImages(73);
        Commands.unloadGroupImages(324);
	}
	
	/**
	 * Exit counterpart of step 46, which no state runs. Row 172 is loaded and then released, and
	 * 440 is loaded again rather than released.
	 */
	static void releaseStep46Images(){
		Commands.unloadGroupImages(GameData.padIds[GameData.playerColors[GameData.currentPlayer]]);
        Commands.loadGroupImages(172);
        Commands.unloadGroupImages(157);
        Commands.unloadGroupImages(172);
        Commands.loadGroupImages(440);
        Commands.unloadGroupImages(324);
        Commands.unloadGroupImages(160);
        Commands.unloadImages(20);
        Commands.unloadImages(136);
	}
	
	static void releaseEndScreenImages(){
		Commands.unloadGroupImages(GameData.padIds[GameData.playerColors[GameData.currentPlayer]]);
		Commands.unloadGroupImages(157);
		Commands.unloadGroupImages(153);
		Commands.unloadGroupImages(162);
		Commands.unloadImages(131);
		Commands.unloadGroupImages(75);
		Commands.unloadGroupImages(153);
		Commands.unloadGroupImages(324);
		Commands.unloadGroupImages(160);
		Commands.unloadGroupImages(153);
		Commands.unloadImages(20);
		Commands.unloadGroupImages(414);
		Commands.unloadImages(136);
		Commands.unloadGroupImages(368);
		Commands.unloadImages(130);
	}
	
	static void releasePartyQuestionImages(){
		Commands.unloadGroupImages(450);
        Commands.unloadGroupImages(449);
        Commands.unloadGroupImages(GameData.getFamilyGroupA());
        Commands.unloadGroupImages(GameData.getFamilyGroupB());
        Commands.unloadGroupImages(493);
        Commands.unloadGroupImages(GameData.getFamilyGroup(GameData.currentMode));
	}
	
	/**
	 * Releases the main menu images before animation 79, then every text chunk that is not pinned.
	 */
	static void releaseMainMenu(){
		releaseMainMenuImages();
		Commands.unloadImages(79);
		Queries.releaseAllChunks();
	}
	
	static void releaseQuitDialog(){
		Commands.unloadGroupImages(45);
        Queries.releaseChunk(6);
	}
	
	static void releaseTrackImages(){
		Commands.unloadGroupImages(GameData.padIds[GameData.playerColors[GameData.currentPlayer]]);
		Commands.unloadGroupImages(370);
		Commands.unloadGroupImages(140);
		Commands.unloadGroupImages(142);
		Commands.unloadGroupImages(367);
		Commands.unloadGroupImages(324);
		Commands.unloadGroupImages(376);
		Commands.unloadImages(96);
	}
	
	static void releaseMainMenuImages(){
		Commands.unloadGroupImages(174);
		Commands.unloadGroupImages(324);
		Commands.unloadGroupImages(73);
		Commands.unloadGroupImages(69);
		Commands.unloadGroupImages(196);
		Commands.unloadGroupImages(191);
		Commands.unloadGroupImages(193);
		Commands.unloadGroupImages(570);
	}
	
	static void releaseRecallRound(){
		Commands.unloadGroupImages(GameData.getFamilyGroup(2));
        Commands.unloadGroupImages(496);
        Commands.unloadGroupImages(497);
        Commands.unloadGroupImages(500);
        Commands.unloadGroupImages(493);
        Commands.unloadGroupImages(449);
        Commands.unloadGroupImages(450);
        Commands.unloadImages(82);
        Commands.unloadGroupImages(565);
        Commands.unloadGroupImages(20);
        Commands.unloadImages(92);
        Queries.releaseAllChunks();
	}
	
	static void releaseAnimation79Images(){
		Commands.unloadImages(79);
	}
	
	static void releaseSplashImages(){
		Commands.unloadGroupImages(0);
		Commands.unloadGroupImages(571);
	}
	
	static void releaseFigureImages()
    {
        Commands.unloadGroupImages(GameData.getFamilyGroup(1));
        Commands.unloadGroupImages(522);
        Commands.unloadGroupImages(521);
        Commands.unloadGroupImages(524);
        Commands.unloadGroupImages(519);
        Commands.unloadGroupImages(520);
        MapRenderer.disableFrames();
        Commands.unloadGroupImages(493);
        Commands.unloadGroupImages(449);
        Commands.unloadGroupImages(450);
        Commands.unloadGroupImages(525);
        Queries.releaseAllChunks();
    }
	
	static void releaseFigureIntro(){
		Commands.unloadGroupImages(93);
        Commands.unloadGroupImages(107);
        Commands.unloadGroupImages(349);
        Commands.unloadGroupImages(324);
        Commands.unloadGroupImages(350);
        Queries.releaseAllChunks();
	}
	
	static void releaseFamilyMenuImages(){
		Commands.unloadGroupImages(264);
        Commands.unloadGroupImages(83);
        Commands.unloadGroupImages(272);
        Commands.unloadImages(12);
        Commands.unloadGroupImages(166);
        Commands.unloadGroupImages(283);
        Commands.unloadGroupImages(273);
        Commands.unloadGroupImages(271);
        Commands.unloadGroupImages(324);
        
        for(int i = 0;i < 4;i++){
        	Commands.unloadGroupImages(GameData.menuButtonIds[i]);
	        Commands.unloadGroupImages(GameData.getFamilyGroup(i));
		}
        
        Queries.releaseAllChunks();
	}
	
	static void releaseRoundOverImages(){
		Commands.unloadGroupImages(GameData.buttonColorIds[GameData.playerColors[GameData.currentPlayer]]);
		Commands.unloadGroupImages(324);
		Commands.unloadImages(18);
		Commands.unloadGroupImages(326);
		Commands.unloadGroupImages(19);
		Commands.unloadImages(25);
	}
	
	/**
	 * Exit counterpart of step 12. It branches on the mode in effect at exit, so if mode changed
	 * during the round, a different set is released than was loaded.
	 */
	static void releaseQuizRound(){
        if (GameData.gameMode == 7) {
            Commands.unloadGroupImages(496);
            Commands.unloadGroupImages(497);
            Commands.unloadGroupImages(500);
            Commands.unloadGroupImages(493);
            Commands.unloadGroupImages(498);
        } else if (GameData.gameMode == 5) {
            releaseFigureImages();
            Commands.unloadGroupImages(519);
            Commands.unloadGroupImages(521);
            Commands.unloadGroupImages(522);
            Commands.unloadGroupImages(493);
            Commands.unloadGroupImages(520);
        } else {
            Commands.unloadGroupImages(464);
            Commands.unloadGroupImages(466);
            Commands.unloadGroupImages(465);
            Commands.unloadGroupImages(493);
        }

        Commands.unloadImages(29);
        Commands.unloadImages(34);
        Commands.unloadGroupImages(449);
        Commands.unloadGroupImages(450);
        Queries.releaseAllChunks();
	}
	
	static void releasePlayAlongRound(){
		Commands.unloadGroupImages(496);
        Commands.unloadGroupImages(497);
        Commands.unloadGroupImages(500);
        Commands.unloadImages(46);
        Commands.unloadGroupImages(499);
        Commands.unloadGroupImages(493);
        Commands.unloadGroupImages(16);
        Commands.unloadImages(44);
        Commands.unloadGroupImages(StageController.buttonIds[GameData.playerColors[GameData.currentPlayer]]);
        Commands.unloadGroupImages(505);
        Commands.unloadGroupImages(449);
        Commands.unloadGroupImages(450);
        Commands.unloadGroupImages(504);
        Commands.unloadGroupImages(20);
        Commands.unloadImages(52);
        Commands.unloadGroupImages(24);
        Queries.releaseAllChunks();
	}
	
	static void releaseLettersRound(){
		Commands.unloadGroupImages(GameData.getFamilyGroup(3));
        Commands.unloadGroupImages(536);
        Commands.unloadGroupImages(534);
        Commands.unloadGroupImages(537);
        Commands.unloadGroupImages(493);
        Commands.unloadImages(67);
        Commands.unloadGroupImages(535);
        Commands.unloadGroupImages(539);
        Commands.unloadGroupImages(449);
        Commands.unloadGroupImages(450);
        Queries.releaseAllChunks();
	}
	
	static void releaseModeTitle(){
		if (GameData.isPartyMode()) {
            Queries.releaseChunk(22);
        } else {
            Queries.releaseChunk(20);
        }
		Commands.unloadGroupImages(38);
	}
	
	static void releaseTextChunk(int chunk){
		Queries.releaseChunk(chunk);
	}
	
	static void releaseSetupImages(){
		Commands.unloadImages(76);
        Commands.unloadImages(77);
        Commands.unloadGroupImages(324);
        Commands.unloadGroupImages(146);
        Commands.unloadGroupImages(297);
        Commands.unloadGroupImages(292);
	}
	
	static void releaseTurnNoticeImages(){
		Commands.unloadGroupImages(146);
        Commands.unloadImages(20);
        Commands.unloadGroupImages(292);
	}
	
	static void releaseRankingImages(){
		Commands.unloadGroupImages(148);
        Commands.unloadImages(20);
        Commands.unloadGroupImages(324);
	}
	
}
