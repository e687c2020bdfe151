-- Content database "dolomythos", read by MyDatabase through SQLiteAssetHelper.
-- Every localized column exists for en, it and de. Text columns that the app passes to
-- replace() are NOT NULL DEFAULT '': a missing text is stored as the empty string.
-- Unused extra GPS slots keep latitude and longitude 0 (SightWine skips a slot whose latitude is 0).
-- Statements end at the end of a line, text holds no semicolons and no line breaks.

PRAGMA user_version = 1;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata (locale) VALUES ('en_US');

CREATE TABLE par_parameters (
	par_key TEXT PRIMARY KEY,
	par_value TEXT NOT NULL DEFAULT ''
);
INSERT INTO par_parameters (par_key, par_value) VALUES ('LastUpdate', '2024-05-15 10:00:00 GMT+01:00');

CREATE TABLE top_topics (
	top_id INTEGER PRIMARY KEY,
	top_title_en TEXT NOT NULL DEFAULT '',
	top_title_it TEXT NOT NULL DEFAULT '',
	top_title_de TEXT NOT NULL DEFAULT '',
	top_subtitle_en TEXT NOT NULL DEFAULT '',
	top_subtitle_it TEXT NOT NULL DEFAULT '',
	top_subtitle_de TEXT NOT NULL DEFAULT '',
	top_intro_en TEXT NOT NULL DEFAULT '',
	top_intro_it TEXT NOT NULL DEFAULT '',
	top_intro_de TEXT NOT NULL DEFAULT '',
	top_descr_en TEXT NOT NULL DEFAULT '',
	top_descr_it TEXT NOT NULL DEFAULT '',
	top_descr_de TEXT NOT NULL DEFAULT ''
);

CREATE TABLE sig_sights (
	sig_id INTEGER PRIMARY KEY,
	sig_top_id INTEGER NOT NULL,
	sig_title_en TEXT NOT NULL DEFAULT '',
	sig_title_it TEXT NOT NULL DEFAULT '',
	sig_title_de TEXT NOT NULL DEFAULT '',
	sig_descr_en TEXT NOT NULL DEFAULT '',
	sig_descr_it TEXT NOT NULL DEFAULT '',
	sig_descr_de TEXT NOT NULL DEFAULT '',
	sig_latitude REAL NOT NULL DEFAULT 0,
	sig_longitude REAL NOT NULL DEFAULT 0,
	sig_phone TEXT NOT NULL DEFAULT '',
	sig_phone2 TEXT NOT NULL DEFAULT '',
	sig_email TEXT NOT NULL DEFAULT '',
	sig_email2 TEXT NOT NULL DEFAULT '',
	sig_website TEXT NOT NULL DEFAULT '',
	sig_website_en TEXT NOT NULL DEFAULT '',
	sig_website_it TEXT NOT NULL DEFAULT '',
	sig_website_de TEXT NOT NULL DEFAULT '',
	sig_visitminutes INTEGER NOT NULL DEFAULT 0,
	sig_museummobil INTEGER NOT NULL DEFAULT 0,
	sig_bikemobil INTEGER NOT NULL DEFAULT 0,
	sig_accessible INTEGER NOT NULL DEFAULT 0,
	sig_intro_en TEXT NOT NULL DEFAULT '',
	sig_intro_it TEXT NOT NULL DEFAULT '',
	sig_intro_de TEXT NOT NULL DEFAULT '',
	sig_opening_en TEXT NOT NULL DEFAULT '',
	sig_opening_it TEXT NOT NULL DEFAULT '',
	sig_opening_de TEXT NOT NULL DEFAULT '',
	sig_howtoarrive_en TEXT NOT NULL DEFAULT '',
	sig_howtoarrive_it TEXT NOT NULL DEFAULT '',
	sig_howtoarrive_de TEXT NOT NULL DEFAULT '',
	sig_parking_en TEXT NOT NULL DEFAULT '',
	sig_parking_it TEXT NOT NULL DEFAULT '',
	sig_parking_de TEXT NOT NULL DEFAULT '',
	sig_nImages INTEGER NOT NULL DEFAULT 0,
	sig_gps_1_latitude REAL NOT NULL DEFAULT 0,
	sig_gps_1_longitude REAL NOT NULL DEFAULT 0,
	gps_1_descr_en TEXT NOT NULL DEFAULT '',
	gps_1_descr_it TEXT NOT NULL DEFAULT '',
	gps_1_descr_de TEXT NOT NULL DEFAULT '',
	sig_gps_2_latitude REAL NOT NULL DEFAULT 0,
	sig_gps_2_longitude REAL NOT NULL DEFAULT 0,
	gps_2_descr_en TEXT NOT NULL DEFAULT '',
	gps_2_descr_it TEXT NOT NULL DEFAULT '',
	gps_2_descr_de TEXT NOT NULL DEFAULT '',
	sig_gps_3_latitude REAL NOT NULL DEFAULT 0,
	sig_gps_3_longitude REAL NOT NULL DEFAULT 0,
	gps_3_descr_en TEXT NOT NULL DEFAULT '',
	gps_3_descr_it TEXT NOT NULL DEFAULT '',
	gps_3_descr_de TEXT NOT NULL DEFAULT '',
	sig_gps_4_latitude REAL NOT NULL DEFAULT 0,
	sig_gps_4_longitude REAL NOT NULL DEFAULT 0,
	gps_4_descr_en TEXT NOT NULL DEFAULT '',
	gps_4_descr_it TEXT NOT NULL DEFAULT '',
	gps_4_descr_de TEXT NOT NULL DEFAULT '',
	sig_gps_5_latitude REAL NOT NULL DEFAULT 0,
	sig_gps_5_longitude REAL NOT NULL DEFAULT 0,
	gps_5_descr_en TEXT NOT NULL DEFAULT '',
	gps_5_descr_it TEXT NOT NULL DEFAULT '',
	gps_5_descr_de TEXT NOT NULL DEFAULT '',
	sig_gps_6_latitude REAL NOT NULL DEFAULT 0,
	sig_gps_6_longitude REAL NOT NULL DEFAULT 0,
	gps_6_descr_en TEXT NOT NULL DEFAULT '',
	gps_6_descr_it TEXT NOT NULL DEFAULT '',
	gps_6_descr_de TEXT NOT NULL DEFAULT '',
	sig_gps_7_latitude REAL NOT NULL DEFAULT 0,
	sig_gps_7_longitude REAL NOT NULL DEFAULT 0,
	gps_7_descr_en TEXT NOT NULL DEFAULT '',
	gps_7_descr_it TEXT NOT NULL DEFAULT '',
	gps_7_descr_de TEXT NOT NULL DEFAULT '',
	sig_gps_8_latitude REAL NOT NULL DEFAULT 0,
	sig_gps_8_longitude REAL NOT NULL DEFAULT 0,
	gps_8_descr_en TEXT NOT NULL DEFAULT '',
	gps_8_descr_it TEXT NOT NULL DEFAULT '',
	gps_8_descr_de TEXT NOT NULL DEFAULT '',
	sig_gps_9_latitude REAL NOT NULL DEFAULT 0,
	sig_gps_9_longitude REAL NOT NULL DEFAULT 0,
	gps_9_descr_en TEXT NOT NULL DEFAULT '',
	gps_9_descr_it TEXT NOT NULL DEFAULT '',
	gps_9_descr_de TEXT NOT NULL DEFAULT ''
);

-- ---------------------------------------------------------------- topics

INSERT INTO top_topics (top_id,
	top_title_en, top_subtitle_en, top_intro_en, top_descr_en,
	top_title_it, top_subtitle_it, top_intro_it, top_descr_it,
	top_title_de, top_subtitle_de, top_intro_de, top_descr_de)
VALUES (1,
	'Legends', 'Myths of the Pale Mountains', 'Where the rocks turn pink at sunset',
	'Kings, nymphs and sleeping peoples: the Dolomites are full of stories told for centuries in the Ladin valleys. This route leads to the places where the best known legends are set.',
	'Leggende', 'I miti dei Monti Pallidi', 'Dove le rocce si tingono di rosa al tramonto',
	'Re, ninfe e popoli addormentati: le Dolomiti sono piene di storie raccontate da secoli nelle valli ladine. Questo percorso porta nei luoghi dove sono ambientate le leggende più note.',
	'Sagen', 'Mythen der Bleichen Berge', 'Wo die Felsen im Abendlicht erglühen',
	'Könige, Nixen und schlafende Völker: Die Dolomiten sind voller Geschichten, die in den ladinischen Tälern seit Jahrhunderten erzählt werden. Diese Route führt zu den Orten, an denen die bekanntesten Sagen spielen.');

INSERT INTO top_topics (top_id,
	top_title_en, top_subtitle_en, top_intro_en, top_descr_en,
	top_title_it, top_subtitle_it, top_intro_it, top_descr_it,
	top_title_de, top_subtitle_de, top_intro_de, top_descr_de)
VALUES (2,
	'Peaks and Meadows', 'UNESCO World Heritage landscapes', 'Famous summits and high pastures',
	'Since 2009 the Dolomites have been a UNESCO World Heritage Site. Here are three classic goals for walkers: a world famous group of peaks, a ridge with a view and the largest high alpine pasture in Europe.',
	'Vette e alpeggi', 'Paesaggi Patrimonio UNESCO', 'Cime famose e pascoli d''alta quota',
	'Dal 2009 le Dolomiti sono Patrimonio Mondiale UNESCO. Ecco tre mete classiche per chi cammina: un gruppo di cime famoso in tutto il mondo, una cresta panoramica e il più grande alpeggio d''alta quota d''Europa.',
	'Gipfel und Almen', 'Landschaften des UNESCO-Welterbes', 'Berühmte Gipfel und hohe Weiden',
	'Seit 2009 sind die Dolomiten UNESCO-Welterbe. Hier drei klassische Ziele für Wanderer: eine weltbekannte Gipfelgruppe, ein Aussichtsgrat und die größte Hochalm Europas.');

INSERT INTO top_topics (top_id,
	top_title_en, top_subtitle_en, top_intro_en, top_descr_en,
	top_title_it, top_subtitle_it, top_intro_it, top_descr_it,
	top_title_de, top_subtitle_de, top_intro_de, top_descr_de)
VALUES (3,
	'Culture and History', 'Museums in the mountains', 'Ladin traditions and mountain history',
	'The Ladin people, the first climbers and the soldiers of the Great War have all left their traces in the Dolomites. Three museums tell their stories, one of them on a summit.',
	'Cultura e storia', 'Musei tra le montagne', 'Tradizioni ladine e storia della montagna',
	'Il popolo ladino, i primi alpinisti e i soldati della Grande Guerra hanno lasciato le loro tracce nelle Dolomiti. Tre musei raccontano le loro storie, uno di essi su una vetta.',
	'Kultur und Geschichte', 'Museen in den Bergen', 'Ladinische Tradition und Alpingeschichte',
	'Das ladinische Volk, die ersten Bergsteiger und die Soldaten des Ersten Weltkriegs haben in den Dolomiten ihre Spuren hinterlassen. Drei Museen erzählen davon, eines davon auf einem Gipfel.');

-- ---------------------------------------------------------------- sights
-- Three sights per topic with consecutive ids (1-3, 4-6, 7-9): the picture folders sight1..sight3
-- of each topic follow the same order.

-- 1: Lake Carezza (topic 1)
INSERT INTO sig_sights (sig_id, sig_top_id, sig_latitude, sig_longitude, sig_visitminutes,
	sig_museummobil, sig_bikemobil, sig_accessible, sig_nImages,
	sig_phone, sig_phone2, sig_email, sig_email2, sig_website)
VALUES (1, 1, 46.4094, 11.5752, 30,
	0, 1, 1, 3,
	'+39 0471 000101', '', 'info@carezza.example.org', '', 'https://www.carezza.example.org');
UPDATE sig_sights SET
	sig_title_en = 'Lake Carezza',
	sig_intro_en = 'The rainbow lake below the Latemar',
	sig_descr_en = 'Small, deep green and framed by a spruce forest, the lake mirrors the peaks of the Latemar. A wizard once tried to win the nymph of the lake with a rainbow. When she fled, he smashed the rainbow into the water, and its colours still shine there today.',
	sig_opening_en = '',
	sig_howtoarrive_en = 'On the Great Dolomite Road, 25 km from Bolzano. Bus 180 from Bolzano and Nova Levante stops at the lake.',
	sig_parking_en = 'Paid car park across the road, with an underpass to the shore.',
	sig_website_en = 'https://www.carezza.example.org/en',
	gps_1_descr_en = 'Car park and underpass'
WHERE sig_id = 1;
UPDATE sig_sights SET
	sig_title_it = 'Lago di Carezza',
	sig_intro_it = 'Il lago dell''arcobaleno ai piedi del Latemar',
	sig_descr_it = 'Piccolo, verde smeraldo e circondato da un bosco di abeti, il lago rispecchia le cime del Latemar. Un mago cercò di conquistare la ninfa del lago con un arcobaleno. Quando lei fuggì, lui lo gettò in frantumi nell''acqua, e i suoi colori brillano ancora oggi.',
	sig_opening_it = '',
	sig_howtoarrive_it = 'Sulla Grande Strada delle Dolomiti, a 25 km da Bolzano. L''autobus 180 da Bolzano e Nova Levante ferma al lago.',
	sig_parking_it = 'Parcheggio a pagamento di fronte al lago, con sottopassaggio fino alla riva.',
	sig_website_it = 'https://www.carezza.example.org/it',
	gps_1_descr_it = 'Parcheggio e sottopassaggio'
WHERE sig_id = 1;
UPDATE sig_sights SET
	sig_title_de = 'Karersee',
	sig_intro_de = 'Der Regenbogensee unter dem Latemar',
	sig_descr_de = 'Klein, smaragdgrün und von Fichtenwald umgeben, spiegelt der See die Gipfel des Latemar. Ein Hexenmeister wollte einst die Nixe des Sees mit einem Regenbogen gewinnen. Als sie floh, zerschlug er ihn im Wasser, und seine Farben leuchten dort bis heute.',
	sig_opening_de = '',
	sig_howtoarrive_de = 'An der Großen Dolomitenstraße, 25 km von Bozen. Der Bus 180 aus Bozen und Welschnofen hält am See.',
	sig_parking_de = 'Gebührenpflichtiger Parkplatz gegenüber, mit Unterführung zum Ufer.',
	sig_website_de = 'https://www.carezza.example.org/de',
	gps_1_descr_de = 'Parkplatz und Unterführung'
WHERE sig_id = 1;
UPDATE sig_sights SET sig_gps_1_latitude = 46.4083, sig_gps_1_longitude = 11.5738 WHERE sig_id = 1;

-- 2: Vajolet Towers in the Rosengarten (topic 1)
INSERT INTO sig_sights (sig_id, sig_top_id, sig_latitude, sig_longitude, sig_visitminutes,
	sig_museummobil, sig_bikemobil, sig_accessible, sig_nImages,
	sig_phone, sig_phone2, sig_email, sig_email2, sig_website)
VALUES (2, 1, 46.4593, 11.6262, 240,
	0, 0, 0, 2,
	'+39 0462 000202', '+39 0462 000203', 'rifugio@vajolet.example.org', '', '');
UPDATE sig_sights SET
	sig_title_en = 'Vajolet Towers',
	sig_intro_en = 'King Laurin''s rose garden',
	sig_descr_en = 'The dwarf king Laurin kept a garden of roses on this mountain. Betrayed and taken prisoner, he cursed it so that nobody could ever see it again, by day or by night. He forgot the twilight: that is why the rocks glow red at sunset.',
	sig_opening_en = 'Mountain huts open from mid June to late September.',
	sig_howtoarrive_en = 'From Pera di Fassa by shuttle bus to the Gardeccia hut, then on foot along path 546 to the Vajolet hut, about 1 hour.',
	sig_parking_en = 'Car park in Pera di Fassa, next to the shuttle bus stop.',
	gps_1_descr_en = 'Gardeccia hut',
	gps_2_descr_en = 'Vajolet hut'
WHERE sig_id = 2;
UPDATE sig_sights SET
	sig_title_it = 'Torri del Vajolet',
	sig_intro_it = 'Il giardino di rose di Re Laurino',
	sig_descr_it = 'Il re dei nani Laurino aveva su questa montagna un giardino di rose. Tradito e fatto prigioniero, lo maledisse perché nessuno potesse più vederlo, né di giorno né di notte. Dimenticò il crepuscolo: per questo al tramonto le rocce si accendono di rosso.',
	sig_opening_it = 'Rifugi aperti da metà giugno a fine settembre.',
	sig_howtoarrive_it = 'Da Pera di Fassa con il bus navetta fino al rifugio Gardeccia, poi a piedi sul sentiero 546 fino al rifugio Vajolet, circa 1 ora.',
	sig_parking_it = 'Parcheggio a Pera di Fassa, vicino alla fermata del bus navetta.',
	gps_1_descr_it = 'Rifugio Gardeccia',
	gps_2_descr_it = 'Rifugio Vajolet'
WHERE sig_id = 2;
UPDATE sig_sights SET
	sig_title_de = 'Vajolettürme',
	sig_intro_de = 'König Laurins Rosengarten',
	sig_descr_de = 'Der Zwergenkönig Laurin hatte auf diesem Berg einen Garten voller Rosen. Verraten und gefangen, verfluchte er ihn: Niemand sollte ihn mehr sehen, weder bei Tag noch bei Nacht. Die Dämmerung vergaß er, darum glühen die Felsen bei Sonnenuntergang rot.',
	sig_opening_de = 'Hütten geöffnet von Mitte Juni bis Ende September.',
	sig_howtoarrive_de = 'Von Pera di Fassa mit dem Shuttlebus zur Gardeccia-Hütte, dann zu Fuß auf Weg 546 zur Vajolethütte, etwa 1 Stunde.',
	sig_parking_de = 'Parkplatz in Pera di Fassa, bei der Haltestelle des Shuttlebusses.',
	gps_1_descr_de = 'Gardeccia-Hütte',
	gps_2_descr_de = 'Vajolethütte'
WHERE sig_id = 2;
UPDATE sig_sights SET sig_gps_1_latitude = 46.4510, sig_gps_1_longitude = 11.6350,
	sig_gps_2_latitude = 46.4576, sig_gps_2_longitude = 11.6306 WHERE sig_id = 2;

-- 3: Lake Braies (topic 1)
INSERT INTO sig_sights (sig_id, sig_top_id, sig_latitude, sig_longitude, sig_visitminutes,
	sig_museummobil, sig_bikemobil, sig_accessible, sig_nImages,
	sig_phone, sig_phone2, sig_email, sig_email2, sig_website)
VALUES (3, 1, 46.6946, 12.0853, 90,
	0, 1, 1, 2,
	'+39 0474 000303', '', 'info@braies.example.org', '', 'https://www.braies.example.org');
UPDATE sig_sights SET
	sig_title_en = 'Lake Braies',
	sig_intro_en = 'The gate to the kingdom of Fanes',
	sig_descr_en = 'Under the Seekofel, says the Ladin saga, the people of Fanes lie asleep. One day the trumpets will sound and a gate in the rock above the lake will open. Until then visitors walk the trail around the shore, about one hour, or hire a rowing boat.',
	sig_opening_en = 'Boat hire from May to October, 9:00 to 18:00.',
	sig_howtoarrive_en = 'From Villabassa in the Puster Valley, 15 km. In summer the road is closed to cars during the day: take bus 442.',
	sig_parking_en = 'Three car parks near the lake, to be booked in advance in summer.',
	sig_website_en = 'https://www.braies.example.org/en',
	gps_1_descr_en = 'Boathouse and boat hire'
WHERE sig_id = 3;
UPDATE sig_sights SET
	sig_title_it = 'Lago di Braies',
	sig_intro_it = 'La porta del regno dei Fanes',
	sig_descr_it = 'Sotto la Croda del Becco, narra la saga ladina, dorme il popolo dei Fanes. Un giorno suoneranno le trombe e si aprirà una porta nella roccia sopra il lago. Fino ad allora i visitatori percorrono il sentiero intorno alla riva, circa un''ora, o noleggiano una barca a remi.',
	sig_opening_it = 'Noleggio barche da maggio a ottobre, dalle 9:00 alle 18:00.',
	sig_howtoarrive_it = 'Da Villabassa in Val Pusteria, 15 km. D''estate la strada è chiusa alle auto durante il giorno: prendere l''autobus 442.',
	sig_parking_it = 'Tre parcheggi vicino al lago, d''estate da prenotare in anticipo.',
	sig_website_it = 'https://www.braies.example.org/it',
	gps_1_descr_it = 'Casetta delle barche e noleggio'
WHERE sig_id = 3;
UPDATE sig_sights SET
	sig_title_de = 'Pragser Wildsee',
	sig_intro_de = 'Das Tor zum Reich der Fanes',
	sig_descr_de = 'Unter dem Seekofel, so erzählt die ladinische Sage, schläft das Volk der Fanes. Eines Tages werden die Trompeten erklingen und sich im Fels über dem See ein Tor öffnen. Bis dahin umrunden die Besucher den See auf dem Uferweg, etwa eine Stunde, oder mieten ein Ruderboot.',
	sig_opening_de = 'Bootsverleih von Mai bis Oktober, 9:00 bis 18:00 Uhr.',
	sig_howtoarrive_de = 'Von Niederdorf im Pustertal, 15 km. Im Sommer ist die Straße tagsüber für Autos gesperrt: Bus 442 nehmen.',
	sig_parking_de = 'Drei Parkplätze beim See, im Sommer vorher zu reservieren.',
	sig_website_de = 'https://www.braies.example.org/de',
	gps_1_descr_de = 'Bootshaus und Bootsverleih'
WHERE sig_id = 3;
UPDATE sig_sights SET sig_gps_1_latitude = 46.6952, sig_gps_1_longitude = 12.0858 WHERE sig_id = 3;

-- 4: Three Peaks of Lavaredo (topic 2)
INSERT INTO sig_sights (sig_id, sig_top_id, sig_latitude, sig_longitude, sig_visitminutes,
	sig_museummobil, sig_bikemobil, sig_accessible, sig_nImages,
	sig_phone, sig_phone2, sig_email, sig_email2, sig_website)
VALUES (4, 2, 46.6187, 12.3026, 240,
	0, 0, 0, 3,
	'+39 0435 000404', '', 'info@trecime.example.org', '', 'https://www.trecime.example.org');
UPDATE sig_sights SET
	sig_title_en = 'Three Peaks of Lavaredo',
	sig_intro_en = 'The three towers of the Sexten Dolomites',
	sig_descr_en = 'The north faces of the three peaks are one of the best known sights of the Alps. The highest, the Cima Grande, reaches 2,999 m. An easy trail of about 10 km leads around the group, past the Lavaredo and Locatelli huts.',
	sig_opening_en = 'The toll road to the Auronzo hut is open from late May to October.',
	sig_howtoarrive_en = 'From Misurina on the toll road to the Auronzo hut at 2,320 m. In summer buses run from Dobbiaco and Cortina.',
	sig_parking_en = 'Large car park at the Auronzo hut, included in the road toll.',
	sig_website_en = 'https://www.trecime.example.org/en',
	gps_1_descr_en = 'Auronzo hut',
	gps_2_descr_en = 'Lavaredo hut',
	gps_3_descr_en = 'Locatelli hut'
WHERE sig_id = 4;
UPDATE sig_sights SET
	sig_title_it = 'Tre Cime di Lavaredo',
	sig_intro_it = 'Le tre torri delle Dolomiti di Sesto',
	sig_descr_it = 'Le pareti nord delle Tre Cime sono tra le immagini più famose delle Alpi. La più alta, la Cima Grande, raggiunge i 2.999 m. Un facile sentiero di circa 10 km gira intorno al gruppo, passando dai rifugi Lavaredo e Locatelli.',
	sig_opening_it = 'La strada a pedaggio per il rifugio Auronzo è aperta da fine maggio a ottobre.',
	sig_howtoarrive_it = 'Da Misurina sulla strada a pedaggio fino al rifugio Auronzo, a 2.320 m. D''estate ci sono autobus da Dobbiaco e Cortina.',
	sig_parking_it = 'Ampio parcheggio al rifugio Auronzo, compreso nel pedaggio.',
	sig_website_it = 'https://www.trecime.example.org/it',
	gps_1_descr_it = 'Rifugio Auronzo',
	gps_2_descr_it = 'Rifugio Lavaredo',
	gps_3_descr_it = 'Rifugio Locatelli'
WHERE sig_id = 4;
UPDATE sig_sights SET
	sig_title_de = 'Drei Zinnen',
	sig_intro_de = 'Die drei Türme der Sextner Dolomiten',
	sig_descr_de = 'Die Nordwände der Drei Zinnen gehören zu den bekanntesten Bildern der Alpen. Die höchste, die Große Zinne, misst 2.999 m. Ein leichter Rundweg von etwa 10 km führt um die Gruppe, vorbei an der Lavaredohütte und der Dreizinnenhütte.',
	sig_opening_de = 'Die Mautstraße zur Auronzohütte ist von Ende Mai bis Oktober offen.',
	sig_howtoarrive_de = 'Von Misurina über die Mautstraße zur Auronzohütte auf 2.320 m. Im Sommer fahren Busse ab Toblach und Cortina.',
	sig_parking_de = 'Großer Parkplatz bei der Auronzohütte, in der Maut enthalten.',
	sig_website_de = 'https://www.trecime.example.org/de',
	gps_1_descr_de = 'Auronzohütte',
	gps_2_descr_de = 'Lavaredohütte',
	gps_3_descr_de = 'Dreizinnenhütte'
WHERE sig_id = 4;
UPDATE sig_sights SET sig_gps_1_latitude = 46.6127, sig_gps_1_longitude = 12.2947,
	sig_gps_2_latitude = 46.6170, sig_gps_2_longitude = 12.3102,
	sig_gps_3_latitude = 46.6325, sig_gps_3_longitude = 12.3105 WHERE sig_id = 4;

-- 5: Seceda (topic 2)
INSERT INTO sig_sights (sig_id, sig_top_id, sig_latitude, sig_longitude, sig_visitminutes,
	sig_museummobil, sig_bikemobil, sig_accessible, sig_nImages,
	sig_phone, sig_phone2, sig_email, sig_email2, sig_website)
VALUES (5, 2, 46.6007, 11.7250, 120,
	0, 0, 1, 2,
	'+39 0471 000505', '', 'info@seceda.example.org', '', 'https://www.seceda.example.org');
UPDATE sig_sights SET
	sig_title_en = 'Seceda',
	sig_intro_en = 'The ridge facing the Odle peaks',
	sig_descr_en = 'At 2,519 m the grassy ridge of the Seceda ends in a steep drop, with the jagged Odle peaks rising right behind it. On clear days the view reaches from the Marmolada to the Austrian Alps. In early summer the meadows are full of flowers.',
	sig_opening_en = 'Cable car from Ortisei from late May to early November, 8:30 to 17:30.',
	sig_howtoarrive_en = 'From Ortisei in Val Gardena with the Furnes and Seceda cable cars, then a few minutes on foot.',
	sig_parking_en = 'Paid car park at the valley station in Ortisei.',
	sig_website_en = 'https://www.seceda.example.org/en',
	gps_1_descr_en = 'Cable car valley station'
WHERE sig_id = 5;
UPDATE sig_sights SET
	sig_title_it = 'Seceda',
	sig_intro_it = 'La cresta di fronte alle Odle',
	sig_descr_it = 'A 2.519 m il dorso erboso del Seceda finisce in uno strapiombo, con le guglie delle Odle subito dietro. Nelle giornate limpide la vista spazia dalla Marmolada alle Alpi austriache. A inizio estate i prati sono pieni di fiori.',
	sig_opening_it = 'Funivia da Ortisei da fine maggio a inizio novembre, dalle 8:30 alle 17:30.',
	sig_howtoarrive_it = 'Da Ortisei in Val Gardena con le funivie Furnes e Seceda, poi pochi minuti a piedi.',
	sig_parking_it = 'Parcheggio a pagamento alla stazione a valle di Ortisei.',
	sig_website_it = 'https://www.seceda.example.org/it',
	gps_1_descr_it = 'Stazione a valle della funivia'
WHERE sig_id = 5;
UPDATE sig_sights SET
	sig_title_de = 'Seceda',
	sig_intro_de = 'Der Grat gegenüber den Geislerspitzen',
	sig_descr_de = 'Auf 2.519 m endet der grasige Rücken der Seceda in einem steilen Abbruch, gleich dahinter ragen die Geislerspitzen auf. An klaren Tagen reicht der Blick von der Marmolata bis zu den österreichischen Alpen. Im Frühsommer sind die Wiesen voller Blumen.',
	sig_opening_de = 'Seilbahn ab St. Ulrich von Ende Mai bis Anfang November, 8:30 bis 17:30 Uhr.',
	sig_howtoarrive_de = 'Von St. Ulrich in Gröden mit den Bahnen Furnes und Seceda, dann wenige Minuten zu Fuß.',
	sig_parking_de = 'Gebührenpflichtiger Parkplatz bei der Talstation in St. Ulrich.',
	sig_website_de = 'https://www.seceda.example.org/de',
	gps_1_descr_de = 'Talstation der Seilbahn'
WHERE sig_id = 5;
UPDATE sig_sights SET sig_gps_1_latitude = 46.5762, sig_gps_1_longitude = 11.6717 WHERE sig_id = 5;

-- 6: Alpe di Siusi (topic 2)
INSERT INTO sig_sights (sig_id, sig_top_id, sig_latitude, sig_longitude, sig_visitminutes,
	sig_museummobil, sig_bikemobil, sig_accessible, sig_nImages,
	sig_phone, sig_phone2, sig_email, sig_email2, sig_website)
VALUES (6, 2, 46.5410, 11.6230, 420,
	0, 1, 2, 3,
	'+39 0471 000606', '', 'info@alpesiusi.example.org', 'bus@alpesiusi.example.org', 'https://www.alpesiusi.example.org');
UPDATE sig_sights SET
	sig_title_en = 'Alpe di Siusi',
	sig_intro_en = 'The largest high alpine pasture in Europe',
	sig_descr_en = 'More than 50 square kilometres of meadows lie between the Sassolungo and the Sciliar. Gentle paths, mountain huts and wide views make it ideal for families. In winter the same slopes turn into ski runs and cross country trails.',
	sig_opening_en = 'The road from Siusi is closed to private cars from 9:00 to 17:00 during the season.',
	sig_howtoarrive_en = 'From Siusi with the cable car to Compatsch, 15 minutes, or by bus from Castelrotto.',
	sig_parking_en = 'Car park at the cable car valley station in Siusi.',
	sig_website_en = 'https://www.alpesiusi.example.org/en',
	gps_1_descr_en = 'Compatsch, cable car mountain station'
WHERE sig_id = 6;
UPDATE sig_sights SET
	sig_title_it = 'Alpe di Siusi',
	sig_intro_it = 'Il più grande alpeggio d''alta quota d''Europa',
	sig_descr_it = 'Oltre 50 chilometri quadrati di prati si stendono tra il Sassolungo e lo Sciliar. Sentieri facili, malghe e ampi panorami ne fanno una meta ideale per le famiglie. D''inverno gli stessi pendii diventano piste da sci e da fondo.',
	sig_opening_it = 'La strada da Siusi è chiusa alle auto private dalle 9:00 alle 17:00 durante la stagione.',
	sig_howtoarrive_it = 'Da Siusi con la cabinovia fino a Compaccio, 15 minuti, oppure in autobus da Castelrotto.',
	sig_parking_it = 'Parcheggio alla stazione a valle della cabinovia a Siusi.',
	sig_website_it = 'https://www.alpesiusi.example.org/it',
	gps_1_descr_it = 'Compaccio, stazione a monte della cabinovia'
WHERE sig_id = 6;
UPDATE sig_sights SET
	sig_title_de = 'Seiser Alm',
	sig_intro_de = 'Die größte Hochalm Europas',
	sig_descr_de = 'Über 50 Quadratkilometer Wiesen erstrecken sich zwischen Langkofel und Schlern. Sanfte Wege, Almhütten und weite Ausblicke machen sie zum idealen Ziel für Familien. Im Winter werden aus denselben Hängen Skipisten und Langlaufloipen.',
	sig_opening_de = 'Die Straße ab Seis ist in der Saison von 9:00 bis 17:00 Uhr für Privatautos gesperrt.',
	sig_howtoarrive_de = 'Von Seis mit der Umlaufbahn nach Compatsch, 15 Minuten, oder mit dem Bus ab Kastelruth.',
	sig_parking_de = 'Parkplatz bei der Talstation der Umlaufbahn in Seis.',
	sig_website_de = 'https://www.alpesiusi.example.org/de',
	gps_1_descr_de = 'Compatsch, Bergstation der Umlaufbahn'
WHERE sig_id = 6;
UPDATE sig_sights SET sig_gps_1_latitude = 46.5427, sig_gps_1_longitude = 11.6123 WHERE sig_id = 6;

-- 7: Mountain museum on Plan de Corones (topic 3)
INSERT INTO sig_sights (sig_id, sig_top_id, sig_latitude, sig_longitude, sig_visitminutes,
	sig_museummobil, sig_bikemobil, sig_accessible, sig_nImages,
	sig_phone, sig_phone2, sig_email, sig_email2, sig_website)
VALUES (7, 3, 46.7386, 11.9580, 60,
	1, 0, 2, 2,
	'+39 0474 000707', '', 'info@corones.example.org', '', 'https://www.corones.example.org');
UPDATE sig_sights SET
	sig_title_en = 'Corones Mountain Museum',
	sig_intro_en = 'A museum of mountaineering on a summit',
	sig_descr_en = 'Built into the summit of Plan de Corones at 2,275 m, this museum is dedicated to traditional mountaineering. Its concrete rooms open like windows onto the Ortles, the Zillertal Alps and the Dolomites.',
	sig_opening_en = 'Open in summer and winter while the lifts are running, 10:00 to 16:00.',
	sig_howtoarrive_en = 'With the cable cars from Brunico, San Vigilio or Valdaora up to the summit.',
	sig_parking_en = 'Car parks at the valley stations of the cable cars.',
	sig_website_en = 'https://www.corones.example.org/en'
WHERE sig_id = 7;
UPDATE sig_sights SET
	sig_title_it = 'Museo della montagna Corones',
	sig_intro_it = 'Un museo dell''alpinismo sulla vetta',
	sig_descr_it = 'Scavato nella cima di Plan de Corones a 2.275 m, il museo è dedicato all''alpinismo tradizionale. Le sue sale di cemento si aprono come finestre sull''Ortles, sulle Alpi della Zillertal e sulle Dolomiti.',
	sig_opening_it = 'Aperto d''estate e d''inverno quando funzionano gli impianti, dalle 10:00 alle 16:00.',
	sig_howtoarrive_it = 'Con le cabinovie da Brunico, San Vigilio o Valdaora fino alla cima.',
	sig_parking_it = 'Parcheggi alle stazioni a valle delle cabinovie.',
	sig_website_it = 'https://www.corones.example.org/it'
WHERE sig_id = 7;
UPDATE sig_sights SET
	sig_title_de = 'Bergmuseum Kronplatz',
	sig_intro_de = 'Ein Museum des Bergsteigens auf dem Gipfel',
	sig_descr_de = 'In den Gipfel des Kronplatzes auf 2.275 m gebaut, ist das Museum dem traditionellen Alpinismus gewidmet. Seine Betonräume öffnen sich wie Fenster auf den Ortler, die Zillertaler Alpen und die Dolomiten.',
	sig_opening_de = 'Im Sommer und Winter geöffnet, solange die Bahnen fahren, 10:00 bis 16:00 Uhr.',
	sig_howtoarrive_de = 'Mit den Seilbahnen von Bruneck, St. Vigil oder Olang bis zum Gipfel.',
	sig_parking_de = 'Parkplätze bei den Talstationen der Bahnen.',
	sig_website_de = 'https://www.corones.example.org/de'
WHERE sig_id = 7;

-- 8: Ladin museum in the castle of Tor (topic 3)
INSERT INTO sig_sights (sig_id, sig_top_id, sig_latitude, sig_longitude, sig_visitminutes,
	sig_museummobil, sig_bikemobil, sig_accessible, sig_nImages,
	sig_phone, sig_phone2, sig_email, sig_email2, sig_website)
VALUES (8, 3, 46.6808, 11.8992, 90,
	1, 1, 1, 3,
	'+39 0474 000808', '', 'info@museumladin.example.org', '', 'https://www.museumladin.example.org');
UPDATE sig_sights SET
	sig_title_en = 'Ladin Museum Ciastel de Tor',
	sig_intro_en = 'The Ladin valleys in a medieval castle',
	sig_descr_en = 'The castle of Tor tells the story of the Ladin people: their language, spoken in five valleys around the Sella, their crafts and their mountains. Models, voices and old tools bring the villages of the past to life.',
	sig_opening_en = 'Tuesday to Saturday 10:00 to 18:00, Sunday 14:00 to 18:00. Closed in November.',
	sig_howtoarrive_en = 'San Martin de Tor is in Val Badia, 10 km from Brunico. Bus 460 stops in the village.',
	sig_parking_en = 'Free car park below the castle.',
	sig_website_en = 'https://www.museumladin.example.org/en'
WHERE sig_id = 8;
UPDATE sig_sights SET
	sig_title_it = 'Museo Ladino Ciastel de Tor',
	sig_intro_it = 'Le valli ladine in un castello medievale',
	sig_descr_it = 'Il castello di Tor racconta la storia del popolo ladino: la sua lingua, parlata in cinque valli intorno al Sella, i suoi mestieri e le sue montagne. Plastici, voci e antichi attrezzi riportano in vita i villaggi di un tempo.',
	sig_opening_it = 'Da martedì a sabato dalle 10:00 alle 18:00, domenica dalle 14:00 alle 18:00. Chiuso a novembre.',
	sig_howtoarrive_it = 'San Martino in Badia si trova in Val Badia, a 10 km da Brunico. L''autobus 460 ferma in paese.',
	sig_parking_it = 'Parcheggio gratuito sotto il castello.',
	sig_website_it = 'https://www.museumladin.example.org/it'
WHERE sig_id = 8;
UPDATE sig_sights SET
	sig_title_de = 'Museum Ladin Ciastel de Tor',
	sig_intro_de = 'Die ladinischen Täler in einer mittelalterlichen Burg',
	sig_descr_de = 'Schloss Thurn erzählt die Geschichte des ladinischen Volkes: seine Sprache, die in fünf Tälern rund um die Sella gesprochen wird, sein Handwerk und seine Berge. Modelle, Stimmen und altes Werkzeug lassen die Dörfer von einst lebendig werden.',
	sig_opening_de = 'Dienstag bis Samstag 10:00 bis 18:00 Uhr, Sonntag 14:00 bis 18:00 Uhr. Im November geschlossen.',
	sig_howtoarrive_de = 'St. Martin in Thurn liegt im Gadertal, 10 km von Bruneck. Der Bus 460 hält im Dorf.',
	sig_parking_de = 'Kostenloser Parkplatz unterhalb der Burg.',
	sig_website_de = 'https://www.museumladin.example.org/de'
WHERE sig_id = 8;

-- 9: Lagazuoi open-air museum (topic 3)
INSERT INTO sig_sights (sig_id, sig_top_id, sig_latitude, sig_longitude, sig_visitminutes,
	sig_museummobil, sig_bikemobil, sig_accessible, sig_nImages,
	sig_phone, sig_phone2, sig_email, sig_email2, sig_website)
VALUES (9, 3, 46.5276, 12.0083, 180,
	0, 0, 0, 2,
	'+39 0436 000909', '+39 0436 000910', 'info@lagazuoi.example.org', 'rifugio@lagazuoi.example.org', 'https://www.lagazuoi.example.org');
UPDATE sig_sights SET
	sig_title_en = 'Lagazuoi Open-Air Museum',
	sig_intro_en = 'The mountain war of 1915 to 1917',
	sig_descr_en = 'During the First World War the front line ran across these rocks. Soldiers dug galleries into the mountain and set off mines under the enemy positions. Restored trenches and tunnels can be walked today with a helmet and a headlamp.',
	sig_opening_en = 'Cable car from Passo Falzarego from June to October and from December to April. The tunnels are safe only without snow.',
	sig_howtoarrive_en = 'Passo Falzarego is 16 km from Cortina d''Ampezzo. Take the cable car to the top and walk down through the tunnels, about 2 hours.',
	sig_parking_en = 'Car park at Passo Falzarego, next to the cable car.',
	sig_website_en = 'https://www.lagazuoi.example.org/en',
	gps_1_descr_en = 'Cable car at Passo Falzarego',
	gps_2_descr_en = 'Lagazuoi hut'
WHERE sig_id = 9;
UPDATE sig_sights SET
	sig_title_it = 'Museo all''aperto del Lagazuoi',
	sig_intro_it = 'La guerra in montagna dal 1915 al 1917',
	sig_descr_it = 'Durante la Prima guerra mondiale il fronte passava su queste rocce. I soldati scavarono gallerie nella montagna e fecero brillare mine sotto le posizioni nemiche. Oggi trincee e gallerie restaurate si percorrono con casco e lampada frontale.',
	sig_opening_it = 'Funivia dal Passo Falzarego da giugno a ottobre e da dicembre ad aprile. Le gallerie sono sicure solo senza neve.',
	sig_howtoarrive_it = 'Il Passo Falzarego dista 16 km da Cortina d''Ampezzo. Salire in funivia e scendere a piedi attraverso le gallerie, circa 2 ore.',
	sig_parking_it = 'Parcheggio al Passo Falzarego, accanto alla funivia.',
	sig_website_it = 'https://www.lagazuoi.example.org/it',
	gps_1_descr_it = 'Funivia al Passo Falzarego',
	gps_2_descr_it = 'Rifugio Lagazuoi'
WHERE sig_id = 9;
UPDATE sig_sights SET
	sig_title_de = 'Freilichtmuseum Lagazuoi',
	sig_intro_de = 'Der Gebirgskrieg von 1915 bis 1917',
	sig_descr_de = 'Im Ersten Weltkrieg verlief die Front über diese Felsen. Soldaten gruben Stollen in den Berg und zündeten Minen unter den feindlichen Stellungen. Restaurierte Schützengräben und Stollen sind heute mit Helm und Stirnlampe begehbar.',
	sig_opening_de = 'Seilbahn ab dem Falzaregopass von Juni bis Oktober und von Dezember bis April. Die Stollen sind nur ohne Schnee sicher.',
	sig_howtoarrive_de = 'Der Falzaregopass liegt 16 km von Cortina d''Ampezzo. Mit der Seilbahn hinauf und zu Fuß durch die Stollen hinab, etwa 2 Stunden.',
	sig_parking_de = 'Parkplatz am Falzaregopass, neben der Seilbahn.',
	sig_website_de = 'https://www.lagazuoi.example.org/de',
	gps_1_descr_de = 'Seilbahn am Falzaregopass',
	gps_2_descr_de = 'Lagazuoihütte'
WHERE sig_id = 9;
UPDATE sig_sights SET sig_gps_1_latitude = 46.5191, sig_gps_1_longitude = 12.0097,
	sig_gps_2_latitude = 46.5290, sig_gps_2_longitude = 12.0072 WHERE sig_id = 9;
