CREATE TABLE definizioni (
    iddefinizione INTEGER NOT NULL,
    locale        TEXT    NOT NULL DEFAULT 'ita',
    nome          TEXT    NOT NULL,
    descrizione   TEXT,
    PRIMARY KEY (iddefinizione, locale)
);

CREATE TABLE gruppialimenti (
    ID_GruppoAlimento INTEGER PRIMARY KEY,
    iddefinizione     INTEGER NOT NULL,
    orderV            INTEGER
);

CREATE TABLE sottogruppialimenti (
    idsottogruppo INTEGER PRIMARY KEY,
    descrizione   TEXT
);

CREATE TABLE periodo_pasti (
    idperiodo_pasto INTEGER PRIMARY KEY,
    iddefinizione   INTEGER NOT NULL
);

CREATE TABLE alimenti (
    ID_Alimento       INTEGER PRIMARY KEY,
    ID_GruppoAlimento INTEGER NOT NULL,
    iddefinizione     INTEGER NOT NULL,
    idsottogruppo     INTEGER NOT NULL,
    QntS INTEGER, QntM INTEGER, QntL INTEGER,
    QtMin INTEGER, QtMax INTEGER, Quantum INTEGER,
    Condimento INTEGER,
    Codice TEXT,
    Calorie INTEGER,
    Alcol REAL, Proteine REAL, Lipidi REAL, Glicidi REAL, Amido REAL, OligoSaccaridi REAL,
    FibraTotale REAL, Colesterolo REAL, AcidiGrassiSaturi REAL, AcidiGrassiPolinsaturi REAL,
    AcidiGrassiMonoinsaturi REAL, Calcio REAL, Sodio REAL, Potassio REAL, Fosforo REAL,
    Ferro REAL, Zinco REAL, AcidoFolico REAL, Niacina REAL, RiboFlavina REAL, Tiamina REAL,
    VitaminaA REAL, VitaminaB6 REAL, VitaminaC REAL, VitaminaD REAL, VitaminaE REAL,
    AcidoOssalico REAL, Cellulosa REAL, Purine REAL, Acqua REAL, ParteEdibile REAL,
    NumImmagini INTEGER,
    cloro REAL, iodio REAL, cromo REAL, magnesio REAL, manganese REAL, molibdeno REAL,
    selenio REAL, rame REAL, vitaminaB12 REAL, vitaminaK REAL, vitaminaB8 REAL,
    caffeina REAL, acPantoteico REAL,
    fonte INTEGER
);

CREATE VIRTUAL TABLE names USING fts4(name);

CREATE TABLE eventi (
    idEvento    INTEGER PRIMARY KEY,
    descrizione TEXT NOT NULL,
    fonte       INTEGER
);

CREATE TABLE dieta (
    ID_Alimento     INTEGER NOT NULL,
    idperiodo_pasto INTEGER NOT NULL,
    giorno          INTEGER NOT NULL,
    quantita        INTEGER NOT NULL,
    qntPiatto       INTEGER NOT NULL,
    contOlio        INTEGER NOT NULL DEFAULT 0,
    qntAlimento     REAL    NOT NULL DEFAULT -1,
    is_photo        INTEGER NOT NULL DEFAULT 0,
    store           INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE dietaeventi (
    idevento   INTEGER NOT NULL,
    dataevento INTEGER NOT NULL,
    stato      INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE inviodieta (
    giorno            INTEGER PRIMARY KEY,
    stato             INTEGER NOT NULL DEFAULT 0,
    tipo              INTEGER NOT NULL DEFAULT 0,
    note              TEXT DEFAULT NULL,
    stato_inserimento INTEGER NOT NULL DEFAULT 0
);

CREATE TABLE nuovi_alimenti (
    id          INTEGER PRIMARY KEY,
    descrizione TEXT,
    nome_file   TEXT,
    state_send  INTEGER NOT NULL DEFAULT 0
);

INSERT INTO definizioni (iddefinizione, locale, nome) VALUES
    (1, 'ita', 'Primi'), (2, 'ita', 'Secondi'), (3, 'ita', 'Latte yogurt'), (4, 'ita', 'Pane-Pizza'),
    (5, 'ita', 'Verdure'), (6, 'ita', 'Condimenti'), (7, 'ita', 'Formaggi'), (8, 'ita', 'Frutta'),
    (9, 'ita', 'Bevande'), (10, 'ita', 'Dolci'), (11, 'ita', 'Dolcificanti'),
    (21, 'ita', 'Colazione'), (22, 'ita', 'Spuntino'), (23, 'ita', 'Pranzo'), (24, 'ita', 'Merenda'),
    (25, 'ita', 'Cena'),
    (1101, 'ita', 'Pasta di semola'), (1102, 'ita', 'Riso'), (1201, 'ita', 'Petto di pollo'),
    (1202, 'ita', 'Merluzzo'), (1301, 'ita', 'Latte parzialmente scremato'), (1302, 'ita', 'Yogurt bianco'),
    (1401, 'ita', 'Pane comune'), (1402, 'ita', 'Pizza margherita'), (1501, 'ita', 'Lattuga'),
    (1502, 'ita', 'Zucchine'), (1601, 'ita', 'Burro'), (11186, 'ita', 'Olio extravergine di oliva'),
    (1701, 'ita', 'Parmigiano'), (1702, 'ita', 'Mozzarella'), (1801, 'ita', 'Mela'), (1802, 'ita', 'Banana'),
    (1901, 'ita', 'Acqua'), (1902, 'ita', 'Succo di arancia'), (2001, 'ita', 'Biscotti secchi'),
    (2002, 'ita', 'Cioccolato fondente'), (2101, 'ita', 'Zucchero'), (2102, 'ita', 'Miele');

INSERT INTO gruppialimenti (ID_GruppoAlimento, iddefinizione, orderV) VALUES
    (1, 1, 1), (2, 2, 2), (3, 3, 3), (4, 4, 4), (5, 5, 5), (6, 6, 6), (7, 7, 7), (8, 8, 8), (9, 9, 9),
    (10, 10, 10), (11, 11, 11);

INSERT INTO sottogruppialimenti (idsottogruppo, descrizione) VALUES
    (1, 'Primi'), (2, 'Secondi'), (3, 'Latte yogurt'), (4, 'Pane-Pizza'), (5, 'Verdure'), (6, 'Condimenti'),
    (7, 'Formaggi'), (8, 'Frutta'), (9, 'Bevande'), (10, 'Dolci'), (11, 'Dolcificanti');

INSERT INTO periodo_pasti (idperiodo_pasto, iddefinizione) VALUES
    (1, 21), (2, 22), (3, 23), (4, 24), (5, 25);

INSERT INTO eventi (idEvento, descrizione, fonte) VALUES
    (1, 'Mal di testa', 1), (2, 'Stanchezza', 1), (3, 'Gonfiore', 1), (4, 'Attività fisica', 1);

INSERT INTO alimenti (ID_Alimento, ID_GruppoAlimento, iddefinizione, idsottogruppo, QntS, QntM, QntL,
        Codice, NumImmagini, Calorie, Proteine, Lipidi, Glicidi, ParteEdibile, fonte) VALUES
    (101, 1, 1101, 1, 60, 80, 100, 'alimento_icon', 3, 353, 10.9, 1.4, 79.1, 100, 1),
    (102, 1, 1102, 1, 60, 80, 100, 'alimento_icon', 3, 332, 6.7, 0.4, 80.4, 100, 1),
    (201, 2, 1201, 2, 100, 150, 200, 'alimento_icon', 3, 100, 23.3, 0.8, 0, 100, 1),
    (202, 2, 1202, 2, 100, 150, 200, 'alimento_icon', 3, 71, 17.0, 0.3, 0, 100, 1),
    (301, 3, 1301, 3, 125, 200, 250, 'alimento_icon', 3, 46, 3.5, 1.5, 5.0, 100, 1),
    (302, 3, 1302, 3, 125, 150, 250, 'alimento_icon', 3, 66, 3.8, 3.9, 4.3, 100, 1),
    (401, 4, 1401, 4, 30, 50, 80, 'alimento_icon', 3, 275, 8.1, 0.5, 63.5, 100, 1),
    (402, 4, 1402, 4, 150, 250, 350, 'alimento_icon', 3, 271, 9.8, 9.2, 40.0, 100, 1),
    (501, 5, 1501, 5, 50, 80, 100, 'alimento_icon', 3, 19, 1.8, 0.4, 2.2, 80, 1),
    (502, 5, 1502, 5, 100, 150, 200, 'alimento_icon', 3, 11, 1.3, 0.1, 1.4, 89, 1),
    (601, 6, 1601, 6, 5, 10, 15, 'alimento_icon', 3, 758, 0.8, 83.4, 1.1, 100, 1),
    (10186, 6, 11186, 6, 5, 10, 15, 'alimento_icon', 3, 899, 0, 99.9, 0, 100, 1),
    (701, 7, 1701, 7, 10, 20, 30, 'alimento_icon', 3, 392, 33.5, 28.1, 0, 100, 1),
    (702, 7, 1702, 7, 50, 100, 125, 'alimento_icon', 3, 253, 18.7, 19.5, 0.7, 100, 1),
    (801, 8, 1801, 8, 100, 150, 200, 'alimento_icon', 3, 53, 0.2, 0.1, 13.7, 89, 1),
    (802, 8, 1802, 8, 100, 150, 200, 'alimento_icon', 3, 66, 1.2, 0.3, 15.4, 70, 1),
    (901, 9, 1901, 9, 200, 250, 500, 'alimento_icon', 3, 0, 0, 0, 0, 100, 1),
    (902, 9, 1902, 9, 150, 200, 250, 'alimento_icon', 3, 33, 0.7, 0.2, 8.2, 100, 1),
    (1001, 10, 2001, 10, 15, 30, 45, 'alimento_icon', 3, 416, 6.6, 7.9, 84.8, 100, 1),
    (1002, 10, 2002, 10, 10, 20, 30, 'alimento_icon', 3, 515, 6.6, 33.6, 49.7, 100, 1),
    (1101, 11, 2101, 11, 5, 10, 15, 'alimento_icon', 3, 392, 0, 0, 104.5, 100, 1),
    (1102, 11, 2102, 11, 5, 10, 20, 'alimento_icon', 3, 304, 0.6, 0, 80.3, 100, 1);
