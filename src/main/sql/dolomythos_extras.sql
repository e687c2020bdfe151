-- Quiz database "dolomythos_extras", read by MyDatabaseDolomythosExtras through SQLiteAssetHelper.
-- Every localized column exists for en, it and de.
-- stages: stage_id counts from 1 (QuestionIntroActivity asks for stage index + 1).
-- questions: listed in question_number order, the order the app shows them in.
-- answers: three per question, exactly one with answer_is_correct = 'YES'.
-- Statements end at the end of a line, text holds no semicolons and no line breaks.

PRAGMA user_version = 1;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata (locale) VALUES ('en_US');

CREATE TABLE quiz (
	quiz_id INTEGER PRIMARY KEY,
	quiz_title_en TEXT NOT NULL DEFAULT '',
	quiz_title_it TEXT NOT NULL DEFAULT '',
	quiz_title_de TEXT NOT NULL DEFAULT '',
	quiz_subtitle_en TEXT NOT NULL DEFAULT '',
	quiz_subtitle_it TEXT NOT NULL DEFAULT '',
	quiz_subtitle_de TEXT NOT NULL DEFAULT '',
	quiz_descr_en TEXT NOT NULL DEFAULT '',
	quiz_descr_it TEXT NOT NULL DEFAULT '',
	quiz_descr_de TEXT NOT NULL DEFAULT ''
);

CREATE TABLE stages (
	stage_id INTEGER PRIMARY KEY,
	stage_title_en TEXT NOT NULL DEFAULT '',
	stage_title_it TEXT NOT NULL DEFAULT '',
	stage_title_de TEXT NOT NULL DEFAULT '',
	stage_descr_en TEXT NOT NULL DEFAULT '',
	stage_descr_it TEXT NOT NULL DEFAULT '',
	stage_descr_de TEXT NOT NULL DEFAULT '',
	stage_is_completed INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE questions (
	question_id INTEGER PRIMARY KEY,
	question_stage_id INTEGER NOT NULL,
	question_number INTEGER NOT NULL,
	question_title_en TEXT NOT NULL DEFAULT '',
	question_title_it TEXT NOT NULL DEFAULT '',
	question_title_de TEXT NOT NULL DEFAULT '',
	question_intro_en TEXT NOT NULL DEFAULT '',
	question_intro_it TEXT NOT NULL DEFAULT '',
	question_intro_de TEXT NOT NULL DEFAULT '',
	question_text_en TEXT NOT NULL DEFAULT '',
	question_text_it TEXT NOT NULL DEFAULT '',
	question_text_de TEXT NOT NULL DEFAULT '',
	question_solution_en TEXT NOT NULL DEFAULT '',
	question_solution_it TEXT NOT NULL DEFAULT '',
	question_solution_de TEXT NOT NULL DEFAULT ''
);

CREATE TABLE answers (
	answer_id INTEGER PRIMARY KEY,
	answer_question_id INTEGER NOT NULL,
	answer_is_correct TEXT NOT NULL DEFAULT 'NO',
	answer_text_en TEXT NOT NULL DEFAULT '',
	answer_text_it TEXT NOT NULL DEFAULT '',
	answer_text_de TEXT NOT NULL DEFAULT ''
);

-- ---------------------------------------------------------------- quiz

INSERT INTO quiz (quiz_id,
	quiz_title_en, quiz_subtitle_en, quiz_descr_en,
	quiz_title_it, quiz_subtitle_it, quiz_descr_it,
	quiz_title_de, quiz_subtitle_de, quiz_descr_de)
VALUES (1,
	'Dolomites Quiz', 'Four stages, eight questions',
	'How well do you know the legends, the peaks, the people and the history of the Dolomites?',
	'Quiz delle Dolomiti', 'Quattro tappe, otto domande',
	'Quanto conosci le leggende, le vette, la gente e la storia delle Dolomiti?',
	'Dolomiten-Quiz', 'Vier Etappen, acht Fragen',
	'Wie gut kennst du die Sagen, die Gipfel, die Menschen und die Geschichte der Dolomiten?');

-- ---------------------------------------------------------------- stages

INSERT INTO stages (stage_id, stage_title_en, stage_descr_en, stage_title_it, stage_descr_it, stage_title_de, stage_descr_de, stage_is_completed)
VALUES (1, 'Legends', 'Stories of kings and nymphs', 'Leggende', 'Storie di re e di ninfe', 'Sagen', 'Geschichten von Königen und Nixen', 0);
INSERT INTO stages (stage_id, stage_title_en, stage_descr_en, stage_title_it, stage_descr_it, stage_title_de, stage_descr_de, stage_is_completed)
VALUES (2, 'Peaks', 'The mountains in numbers', 'Vette', 'Le montagne in cifre', 'Gipfel', 'Die Berge in Zahlen', 0);
INSERT INTO stages (stage_id, stage_title_en, stage_descr_en, stage_title_it, stage_descr_it, stage_title_de, stage_descr_de, stage_is_completed)
VALUES (3, 'The Ladins', 'Language and valleys', 'I Ladini', 'Lingua e valli', 'Die Ladiner', 'Sprache und Täler', 0);
INSERT INTO stages (stage_id, stage_title_en, stage_descr_en, stage_title_it, stage_descr_it, stage_title_de, stage_descr_de, stage_is_completed)
VALUES (4, 'History', 'From geologists to soldiers', 'Storia', 'Dai geologi ai soldati', 'Geschichte', 'Von Geologen und Soldaten', 0);

-- ---------------------------------------------------------------- stage 1: legends

INSERT INTO questions (question_id, question_stage_id, question_number,
	question_title_en, question_intro_en, question_text_en, question_solution_en,
	question_title_it, question_intro_it, question_text_it, question_solution_it,
	question_title_de, question_intro_de, question_text_de, question_solution_de)
VALUES (1, 1, 1,
	'The rose garden',
	'King Laurin lived inside a mountain covered with roses. When he was taken prisoner, he put a curse on his garden.',
	'Which time of day did Laurin forget in his curse?',
	'Right! The curse covered day and night, but not twilight. That is why the Dolomites glow red at sunset.',
	'Il giardino di rose',
	'Re Laurino viveva dentro una montagna coperta di rose. Quando fu fatto prigioniero, lanciò una maledizione sul suo giardino.',
	'Quale momento del giorno dimenticò Laurino nella sua maledizione?',
	'Esatto! La maledizione valeva per il giorno e per la notte, ma non per il crepuscolo. Per questo al tramonto le Dolomiti si tingono di rosso.',
	'Der Rosengarten',
	'König Laurin lebte in einem Berg voller Rosen. Als er gefangen genommen wurde, belegte er seinen Garten mit einem Fluch.',
	'Welche Tageszeit vergaß Laurin in seinem Fluch?',
	'Richtig! Der Fluch galt für Tag und Nacht, aber nicht für die Dämmerung. Darum glühen die Dolomiten bei Sonnenuntergang rot.');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (1, 1, 'NO', 'Midday', 'Il mezzogiorno', 'Den Mittag');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (2, 1, 'YES', 'Twilight', 'Il crepuscolo', 'Die Dämmerung');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (3, 1, 'NO', 'Midnight', 'La mezzanotte', 'Die Mitternacht');

INSERT INTO questions (question_id, question_stage_id, question_number,
	question_title_en, question_intro_en, question_text_en, question_solution_en,
	question_title_it, question_intro_it, question_text_it, question_solution_it,
	question_title_de, question_intro_de, question_text_de, question_solution_de)
VALUES (2, 1, 2,
	'The rainbow lake',
	'A wizard fell in love with the nymph who lived in a small lake below the Latemar.',
	'What did the wizard throw into Lake Carezza?',
	'Right! He smashed a rainbow into the water, and its colours can still be seen in the lake.',
	'Il lago dell''arcobaleno',
	'Un mago si innamorò della ninfa che viveva in un piccolo lago ai piedi del Latemar.',
	'Che cosa gettò il mago nel Lago di Carezza?',
	'Esatto! Gettò in frantumi un arcobaleno nell''acqua, e i suoi colori si vedono ancora nel lago.',
	'Der Regenbogensee',
	'Ein Hexenmeister verliebte sich in die Nixe, die in einem kleinen See unter dem Latemar wohnte.',
	'Was warf der Hexenmeister in den Karersee?',
	'Richtig! Er zerschlug einen Regenbogen im Wasser, und seine Farben sieht man noch heute im See.');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (4, 2, 'YES', 'A rainbow', 'Un arcobaleno', 'Einen Regenbogen');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (5, 2, 'NO', 'A golden crown', 'Una corona d''oro', 'Eine goldene Krone');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (6, 2, 'NO', 'A silver bell', 'Una campana d''argento', 'Eine silberne Glocke');

-- ---------------------------------------------------------------- stage 2: peaks

INSERT INTO questions (question_id, question_stage_id, question_number,
	question_title_en, question_intro_en, question_text_en, question_solution_en,
	question_title_it, question_intro_it, question_text_it, question_solution_it,
	question_title_de, question_intro_de, question_text_de, question_solution_de)
VALUES (3, 2, 1,
	'The highest peak',
	'The Dolomites are not the highest mountains of the Alps, but one of their summits rises above 3,300 m.',
	'Which is the highest mountain of the Dolomites?',
	'Right! Punta Penia on the Marmolada is 3,343 m high.',
	'La vetta più alta',
	'Le Dolomiti non sono le montagne più alte delle Alpi, ma una delle loro cime supera i 3.300 m.',
	'Qual è la montagna più alta delle Dolomiti?',
	'Esatto! Punta Penia, sulla Marmolada, è alta 3.343 m.',
	'Der höchste Gipfel',
	'Die Dolomiten sind nicht die höchsten Berge der Alpen, aber einer ihrer Gipfel ragt über 3.300 m auf.',
	'Welcher ist der höchste Berg der Dolomiten?',
	'Richtig! Die Punta Penia auf der Marmolata ist 3.343 m hoch.');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (7, 3, 'NO', 'Sassolungo', 'Sassolungo', 'Langkofel');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (8, 3, 'NO', 'Sciliar', 'Sciliar', 'Schlern');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (9, 3, 'YES', 'Marmolada', 'Marmolada', 'Marmolata');

INSERT INTO questions (question_id, question_stage_id, question_number,
	question_title_en, question_intro_en, question_text_en, question_solution_en,
	question_title_it, question_intro_it, question_text_it, question_solution_it,
	question_title_de, question_intro_de, question_text_de, question_solution_de)
VALUES (4, 2, 2,
	'World Heritage',
	'In 2009 nine mountain groups of the Dolomites received a special title.',
	'Which organisation listed the Dolomites as a World Heritage Site?',
	'Right! UNESCO added the Dolomites to its World Heritage List in 2009.',
	'Patrimonio dell''umanità',
	'Nel 2009 nove gruppi montuosi delle Dolomiti hanno ricevuto un titolo speciale.',
	'Quale organizzazione ha dichiarato le Dolomiti Patrimonio Mondiale?',
	'Esatto! L''UNESCO ha iscritto le Dolomiti nella Lista del Patrimonio Mondiale nel 2009.',
	'Welterbe',
	'Im Jahr 2009 erhielten neun Gebirgsgruppen der Dolomiten einen besonderen Titel.',
	'Welche Organisation hat die Dolomiten zum Welterbe erklärt?',
	'Richtig! Die UNESCO hat die Dolomiten 2009 in die Welterbeliste aufgenommen.');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (10, 4, 'YES', 'UNESCO', 'L''UNESCO', 'Die UNESCO');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (11, 4, 'NO', 'The European Union', 'L''Unione Europea', 'Die Europäische Union');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (12, 4, 'NO', 'The Alpine Convention', 'La Convenzione delle Alpi', 'Die Alpenkonvention');

-- ---------------------------------------------------------------- stage 3: the Ladins

INSERT INTO questions (question_id, question_stage_id, question_number,
	question_title_en, question_intro_en, question_text_en, question_solution_en,
	question_title_it, question_intro_it, question_text_it, question_solution_it,
	question_title_de, question_intro_de, question_text_de, question_solution_de)
VALUES (5, 3, 1,
	'A language of the mountains',
	'In the valleys around the Sella group people speak an old language that comes from Latin.',
	'What is this language called?',
	'Right! Ladin is spoken in Val Gardena, Val Badia, Val di Fassa, Fodom and Ampezzo.',
	'Una lingua delle montagne',
	'Nelle valli intorno al gruppo del Sella si parla un''antica lingua nata dal latino.',
	'Come si chiama questa lingua?',
	'Esatto! Il ladino si parla in Val Gardena, Val Badia, Val di Fassa, Fodom e Ampezzo.',
	'Eine Sprache der Berge',
	'In den Tälern rund um die Sellagruppe spricht man eine alte Sprache, die aus dem Latein stammt.',
	'Wie heißt diese Sprache?',
	'Richtig! Ladinisch spricht man in Gröden, im Gadertal, im Fassatal, in Buchenstein und in Ampezzo.');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (13, 5, 'NO', 'Romansh', 'Romancio', 'Rätoromanisch');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (14, 5, 'YES', 'Ladin', 'Ladino', 'Ladinisch');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (15, 5, 'NO', 'Friulian', 'Friulano', 'Friaulisch');

INSERT INTO questions (question_id, question_stage_id, question_number,
	question_title_en, question_intro_en, question_text_en, question_solution_en,
	question_title_it, question_intro_it, question_text_it, question_solution_it,
	question_title_de, question_intro_de, question_text_de, question_solution_de)
VALUES (6, 3, 2,
	'The castle of Tor',
	'A medieval castle in Val Badia is home to the museum of the Ladin people.',
	'In which village does the castle stand?',
	'Right! Ciastel de Tor stands in San Martin de Tor, in Val Badia.',
	'Il castello di Tor',
	'Un castello medievale in Val Badia ospita il museo del popolo ladino.',
	'In quale paese si trova il castello?',
	'Esatto! Ciastel de Tor si trova a San Martino in Badia, in Val Badia.',
	'Die Burg Thurn',
	'Eine mittelalterliche Burg im Gadertal beherbergt das Museum des ladinischen Volkes.',
	'In welchem Dorf steht die Burg?',
	'Richtig! Ciastel de Tor steht in St. Martin in Thurn, im Gadertal.');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (16, 6, 'NO', 'Ortisei', 'Ortisei', 'St. Ulrich');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (17, 6, 'NO', 'Cortina d''Ampezzo', 'Cortina d''Ampezzo', 'Cortina d''Ampezzo');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (18, 6, 'YES', 'San Martin de Tor', 'San Martino in Badia', 'St. Martin in Thurn');

-- ---------------------------------------------------------------- stage 4: history

INSERT INTO questions (question_id, question_stage_id, question_number,
	question_title_en, question_intro_en, question_text_en, question_solution_en,
	question_title_it, question_intro_it, question_text_it, question_solution_it,
	question_title_de, question_intro_de, question_text_de, question_solution_de)
VALUES (7, 4, 1,
	'A French geologist',
	'In 1791 a scholar described a strange grey rock he had found in these mountains.',
	'After whom are the Dolomites named?',
	'Right! The rock dolomite, and later the mountains, were named after Déodat de Dolomieu.',
	'Un geologo francese',
	'Nel 1791 uno studioso descrisse una strana roccia grigia trovata in queste montagne.',
	'Da chi prendono il nome le Dolomiti?',
	'Esatto! La roccia dolomia, e poi le montagne, presero il nome da Déodat de Dolomieu.',
	'Ein französischer Geologe',
	'Im Jahr 1791 beschrieb ein Gelehrter ein seltsames graues Gestein aus diesen Bergen.',
	'Nach wem sind die Dolomiten benannt?',
	'Richtig! Das Gestein Dolomit und später die Berge wurden nach Déodat de Dolomieu benannt.');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (19, 7, 'YES', 'Déodat de Dolomieu', 'Déodat de Dolomieu', 'Déodat de Dolomieu');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (20, 7, 'NO', 'Horace-Bénédict de Saussure', 'Horace-Bénédict de Saussure', 'Horace-Bénédict de Saussure');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (21, 7, 'NO', 'Alexander von Humboldt', 'Alexander von Humboldt', 'Alexander von Humboldt');

INSERT INTO questions (question_id, question_stage_id, question_number,
	question_title_en, question_intro_en, question_text_en, question_solution_en,
	question_title_it, question_intro_it, question_text_it, question_solution_it,
	question_title_de, question_intro_de, question_text_de, question_solution_de)
VALUES (8, 4, 2,
	'War in the rocks',
	'From 1915 to 1917 the front between Italy and Austria-Hungary ran across the Dolomites.',
	'What did the soldiers dig into the Lagazuoi?',
	'Right! The tunnels of the Lagazuoi can still be walked in the open-air museum.',
	'La guerra nella roccia',
	'Dal 1915 al 1917 il fronte tra l''Italia e l''Austria-Ungheria attraversava le Dolomiti.',
	'Che cosa scavarono i soldati nel Lagazuoi?',
	'Esatto! Le gallerie del Lagazuoi si possono ancora percorrere nel museo all''aperto.',
	'Krieg im Fels',
	'Von 1915 bis 1917 verlief die Front zwischen Italien und Österreich-Ungarn durch die Dolomiten.',
	'Was gruben die Soldaten in den Lagazuoi?',
	'Richtig! Die Stollen des Lagazuoi kann man im Freilichtmuseum noch heute begehen.');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (22, 8, 'NO', 'Ski runs', 'Piste da sci', 'Skipisten');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (23, 8, 'YES', 'Tunnels and mine galleries', 'Gallerie e cunicoli da mina', 'Stollen und Minengänge');
INSERT INTO answers (answer_id, answer_question_id, answer_is_correct, answer_text_en, answer_text_it, answer_text_de)
VALUES (24, 8, 'NO', 'Water reservoirs', 'Serbatoi d''acqua', 'Wasserspeicher');
