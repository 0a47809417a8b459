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
