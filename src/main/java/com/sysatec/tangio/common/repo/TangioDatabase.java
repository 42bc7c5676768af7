/*
 * Manages the app's SQLite database file. On construction it unpacks a gzipped starter database
 * from the assets if no file exists yet. When SQLiteOpenHelper opens the file, onCreate builds one
 * table per entity description from QClassFactory, and onUpgrade runs version-guarded migration
 * steps in ascending order. Table DDL is generated by reflection: toSQLType maps each field's Java
 * type to a SQL type, list-of-entity fields become two-column link tables, and a uuid field adds
 * UNIQUE(uuid) ON CONFLICT REPLACE. The package-private helpers cache INSERT and UPDATE strings
 * per table and bind entity values positionally, so the column order from toDbTableColumnName and
 * the value order in bindToSQLiteStatement have to line up.
 */
package com.sysatec.tangio.common.repo;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.sysatec.tangio.R;
import com.sysatec.tangio.agent.Agent;
import com.sysatec.tangio.agent.AgentAddress;
import com.sysatec.tangio.agent.AgentContact;
import com.sysatec.tangio.api.Persisted;
import com.sysatec.tangio.asset.Asset;
import com.sysatec.tangio.blob.BlobRepository;
import com.sysatec.tangio.client.Client;
import com.sysatec.tangio.client.feature.ClientFeature;
import com.sysatec.tangio.common.DataConversionUtils;
import com.sysatec.tangio.common.Entity;
import com.sysatec.tangio.common.TangioMobileException;
import com.sysatec.tangio.common.Utils;
import com.sysatec.tangio.country.CountryConfiguration;
import com.sysatec.tangio.error.DeviceErrorLog;
import com.sysatec.tangio.location.Location;
import com.sysatec.tangio.location.LocationType;
import com.sysatec.tangio.location.tracking.TrackedLocation;
import com.sysatec.tangio.outlet.Outlet;
import com.sysatec.tangio.outlet.OutletAddress;
import com.sysatec.tangio.outlet.OutletContact;
import com.sysatec.tangio.outlet.OutletType;
import com.sysatec.tangio.outlet.sales.OutletSales;
import com.sysatec.tangio.outlet.sales.OutletSalesItem;
import com.sysatec.tangio.outlet.sales.OutletSalesPaymentTypeEnum;
import com.sysatec.tangio.outlet.sales.OutletSalesTypeEnum;
import com.sysatec.tangio.outlet.sales.delivery.OutletSalesOrderDelivery;
import com.sysatec.tangio.outlet.sales.invoice.OutletSalesInvoice;
import com.sysatec.tangio.outlet.sales.order.OutletSalesOrderShipment;
import com.sysatec.tangio.outlet.sequencing.OutletSequencing;
import com.sysatec.tangio.outlet.sequencing.OutletSequencingReference;
import com.sysatec.tangio.outlet.stock.OutletStockReport;
import com.sysatec.tangio.outlet.stock.OutletStockReportItem;
import com.sysatec.tangio.outlet.visit.OutletCallFrequency;
import com.sysatec.tangio.outlet.visit.OutletCallFrequencyWeekDay;
import com.sysatec.tangio.outlet.visit.OutletVisit;
import com.sysatec.tangio.product.Product;
import com.sysatec.tangio.product.ProductBrand;
import com.sysatec.tangio.product.ProductManufacturer;
import com.sysatec.tangio.product.ProductPriceBySalesStructure;
import com.sysatec.tangio.product.ProductUnit;
import com.sysatec.tangio.salesstructure.SalesStructureGroup;
import com.sysatec.tangio.salesstructure.SalesStructureLevel;
import com.sysatec.tangio.store.Store;
import com.sysatec.tangio.store.StoreAddress;
import com.sysatec.tangio.store.adjustment.StoreAdjustment;
import com.sysatec.tangio.store.adjustment.StoreAdjustmentItem;
import com.sysatec.tangio.store.currentstock.StoreCurrentStockBalance;
import com.sysatec.tangio.store.currentstock.StoreDailyStockBalance;
import com.sysatec.tangio.store.goodreceipt.StoreGoodReceipt;
import com.sysatec.tangio.store.goodreceipt.StoreGoodReceiptItem;
import com.sysatec.tangio.store.openingbalance.StoreOpeningBalance;
import com.sysatec.tangio.store.openingbalance.StoreOpeningBalanceItem;
import com.sysatec.tangio.survey.Survey;
import com.sysatec.tangio.survey.SurveyQuestion;
import com.sysatec.tangio.survey.SurveyResult;
import com.sysatec.tangio.sync.pull.salesstructure.SalesStructureGroupAssignmentChangeHistory;
import com.sysatec.tangio.sync.push.SynchronizationPushRequestQueue;
import com.sysatec.tangio.system.DeviceCommand;
import com.sysatec.tangio.system.DeviceCommandResult;
import com.sysatec.tangio.tag.Tag;
import com.sysatec.tangio.tax.Tax;
import com.sysatec.tangio.user.Role;
import com.sysatec.tangio.user.User;
import com.sysatec.tangio.user.UserCredential;
import com.sysatec.tangio.user.UserStatus;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Both the fresh-install path (onCreate) and the migration path (onUpgrade) build tables through
 * the same createTable and createReferenceTable helpers, so a table created either way gets
 * identical column naming and the same uuid uniqueness rule.
 */
public class TangioDatabase extends SQLiteOpenHelper {
    private static final String LOG_TAG = TangioDatabase.class.getName();

    /**
     * Kept for the whole object lifetime because later steps need it: locating the database file,
     * reading the starter asset, loading migration SQL from string and array resources, resolving
     * blob directories, and editing shared preferences during upgrades.
     */
    private final Context context;

    /**
     * This one name is used three times: as the SQLiteOpenHelper database name, to locate the file
     * through getDatabasePath, and as the prefix of the starter asset name.
     */
    private static final String DB_NAME = "tangio.db";
    /**
     * SQLiteOpenHelper compares this number with the version stored in the file and calls
     * onUpgrade with the stored value as oldVersion. A new migration must be guarded with
     * oldVersion below the new number. For example, a file stored at 90 opened with 96 runs the
     * blocks for below 91, 92, 93, 94 and 96, in that order.
     */
    public static final int DB_VERSION = 96;

   /**
    * The asset name is the database name with "_gz" appended; the constructor gunzips this asset
    * into the database path.
    */
   private static final String STARTER_DB_FILE = DB_NAME+"_gz";

    
    /**
     * Static, so every instance shares it. It maps a table name to its generated INSERT string and
     * is only read and written inside the synchronized generator methods. Entries are never
     * removed, so the first string generated for a table is reused for the rest of the process.
     */
    private static final Map<String, String> entityInsertSQLCache = new HashMap<>();
    /**
     * Same as the insert cache but for UPDATE strings, also keyed only by table name, so two calls
     * for one table with different column arrays both get the first string built.
     */
    private static final Map<String, String> entityUpdateSQLCache = new HashMap<>();

    /**
     * The super call only records the name and version; SQLiteOpenHelper does not open the file
     * here. That lets the starter file be put in place before the first getReadableDatabase or
     * getWritableDatabase triggers onCreate or onUpgrade.
     */
    public TangioDatabase(Context context) {
        super (context, DB_NAME, null, DB_VERSION);
        this.context = context;

        // getDbFile reads this.context, so this call must stay after the field assignment above or
        // it would hit a null context.
        File databaseFile = getDbFile();

        // The starter file is copied only when no database file exists, so an installed database
        // is never overwritten. If the starter file carries an older stored version, the first
        // open runs onUpgrade on it from that version; a file without a version goes through
        // onCreate, whose CREATE TABLE IF NOT EXISTS leaves existing tables alone.
        if (!databaseFile.exists()) {
            try {
                // Streams the gzipped asset straight into the path Android uses for this database
                // name, so SQLiteOpenHelper later opens the unpacked file as if it had created it.
                DataConversionUtils.gunzipFile(context.getAssets().open(STARTER_DB_FILE), databaseFile);
            }catch(Exception e){
                // Any failure here is logged and swallowed. The helper then proceeds as if no file
                // existed, and onCreate builds empty tables from the entity descriptions.
                Log.e(LOG_TAG, "Unable to Open Initialization DB File. Initial data will need to be synchronized");
            }
        }
    }

    /**
     * Resolves the absolute path Android assigns to the named database inside the app's private
     * storage. The file need not exist yet, which the constructor relies on for its existence
     * check.
     */
    public File getDbFile(){
        return context.getDatabasePath(DB_NAME);
    }


    /**
     * Builds a table for every entity QClassFactory knows about, in the iteration order of its map
     * values. Each createTable call also creates the link tables for that entity's list-of-entity
     * fields, and a failure in any table throws a RepositoryException out of onCreate.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTablesForAnnotatedEntities(db, QClassFactory.getQClassMap().values());
    }

    /**
     * A Database upgrade guide.
     * <p/>
     * Tbe Update logic goes from the lowest DB version to the Highest.
     * Each step is guarded by a check on the old version, e.g. {@code if (oldVersion < N) { ... }},
     * and either creates new tables or adds new columns to existing tables.
     *
     * @param db         The database.
     * @param oldVersion The old database version.
     * @param newVersion The new database version.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // SQLiteOpenHelper runs onUpgrade inside one transaction, so an exception from any step
        // rolls back every step and the stored version stays at oldVersion for the next attempt.
        // Each block tests only oldVersion, so a device several versions behind runs every later
        // block in sequence; a database at version 1 runs all of them.
        if (oldVersion < 2) {

            // Columns are added one array at a time. alterTableToAddColumns skips any column that
            // already exists, so repeating a column in a later step is harmless.
            String[] newColumns = {"tin"};
            alterTableToAddColumns(db, Outlet.class, newColumns);


            String[] newColumns2 = {"idNumber"};
            alterTableToAddColumns(db, Outlet.class, newColumns2);


            String[] newColumns3 = {"contactType"};
            alterTableToAddColumns(db, OutletContact.class, newColumns3);

        }

        // Outlet gains three columns and OutletContact two. Each name must exist as a field of the
        // current class, or alterTableToAddColumns throws and the whole upgrade rolls back.
        if (oldVersion < 3) {
            String[] newColumns = {"salesStructureGroupOutlet"};
            alterTableToAddColumns(db, Outlet.class, newColumns);

            String[] newColumns2 = {"callFrequency"};
            alterTableToAddColumns(db, Outlet.class, newColumns2);


            String[] newColumns5 = {"paymentTerms"};
            alterTableToAddColumns(db, Outlet.class, newColumns5);


            String[] newColumns3 = {"contactPosition"};
            alterTableToAddColumns(db, OutletContact.class, newColumns3);

            String[] newColumns4 = {"contactTitle"};
            alterTableToAddColumns(db, OutletContact.class, newColumns4);

        }

        if (oldVersion < 4) {
            // CREATE TABLE IF NOT EXISTS makes these two calls no-ops when the tables already came
            // from the starter file.
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(OutletStockReport.class)));
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(OutletStockReportItem.class)));
        }


        if (oldVersion < 5) {
            // Location columns go on addresses and visits. The types come from the current field
            // declarations through toSQLType, not from anything fixed in this step.
            String[] newColumns = {"latitude", "longitude", "accuracy"};
            alterTableToAddColumns(db, OutletAddress.class, newColumns);

            String[] newColumns2 = {"latitude", "longitude", "accuracy", "gpsStatusCode"};
            alterTableToAddColumns(db, OutletVisit.class, newColumns2);

        }

        // Adds the sales structure group reference column to both users and outlets.
        if (oldVersion < 6) {
            String[] newColumns = {"salesStructureGroup"};
            alterTableToAddColumns(db, User.class, newColumns);

            String[] newColumns2 = {"salesStructureGroup"};
            alterTableToAddColumns(db, Outlet.class, newColumns2);

        }

        // The link tables are rebuilt through createReferenceTable, giving columns
        // SalesStructureGroupId plus OutletId or UserId with a unique pair. Their rows are
        // discarded. The plain DROP TABLE needs each table to exist; otherwise execSQL throws and
        // the upgrade rolls back.
        if (oldVersion < 7) {
            //Drop the reference tables, then recreate them
            db.execSQL("DROP TABLE SalesStructureGroup_outlets");
            // The table name comes from getReferenceTableName, here SalesStructureGroup_outlets,
            // and the column names from getForeignKeyColumnName.
            createReferenceTable(db, SalesStructureGroup.class, "outlets", Outlet.class);

            db.execSQL("DROP TABLE SalesStructureGroup_users");
            // Same rebuild for the user link table, producing SalesStructureGroup_users with
            // columns SalesStructureGroupId and UserId.
            createReferenceTable(db, SalesStructureGroup.class, "users", User.class);

        }



        // No block tests for version 8, so a database at 8 goes straight into this step.
        if (oldVersion < 9) {
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(OutletCallFrequency.class)));
        }


        // Rename, create and copy: the old table is moved aside, a fresh one is built from the
        // current class, and rows are copied back.
        if (oldVersion < 10) {
            db.execSQL("ALTER TABLE OutletAddress RENAME TO OutletAddress_old;");
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(OutletAddress.class)));
            // SELECT * with no column list copies by position, so the old table must have the same
            // number and order of columns as the newly created one or the INSERT fails.
            db.execSQL("INSERT INTO OutletAddress SELECT * FROM OutletAddress_old;");
            db.execSQL("DROP TABLE IF EXISTS OutletAddress_old;");
        }

        if (oldVersion < 11) {
            // Creates the outlet type table if the starter file did not already contain it.
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(OutletType.class)));
        }

        if (oldVersion < 12) {
            // updateTableSchema rebuilds Outlet to match the current field list. It copies every
            // field by name from the renamed old table, so each field must already exist there as
            // a column.
            updateTableSchema(Outlet.class, db);
        }

        if (oldVersion < 13) {
            // The unit table is created first; then Product is rebuilt, and the copied productUnit
            // values are cleared on every row.
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(ProductUnit.class)));
            updateTableSchema(Product.class, db);
            db.execSQL("Update Product set productUnit = null;");
        }

        if (oldVersion < 14) {
            String[] newColumns2 = {"appVersion"};
            // Adds the app version column to the push request queue.
            alterTableToAddColumns(db, SynchronizationPushRequestQueue.class, newColumns2);
        }

        if (oldVersion < 15) {
            String[] newColumns = {"sku"};
            alterTableToAddColumns(db, Product.class, newColumns);
        }

        // No block exists for version 16. As at version 13, the new reference column is added and
        // then set to NULL on every existing row.
        if (oldVersion < 17) {
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(ProductBrand.class)));
            String[] newColumns = {"productBrand"};
            alterTableToAddColumns(db, Product.class, newColumns);
            db.execSQL("Update Product set productBrand = null;");
        }



        if (oldVersion < 18) {
            // Creates the three survey tables in one call, in list order.
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(Survey.class), QClassFactory.getQClass(SurveyQuestion.class),QClassFactory.getQClass(SurveyResult.class)));
        }



        if (oldVersion < 19) {
            // Rebuilds SurveyQuestion so its columns match the current class.
            updateTableSchema(SurveyQuestion.class, db);
        }



        // The old SurveyField table is dropped if present, SurveyQuestion is created if missing,
        // and Survey is rebuilt to the current class fields.
        if (oldVersion < 20) {
            db.execSQL("DROP TABLE if exists SurveyField;");
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(SurveyQuestion.class)));
            updateTableSchema(Survey.class, db);
        }

        if (oldVersion < 21) {
            // Survey is dropped and recreated empty, so its rows are lost here.
            db.execSQL("drop table if exists survey");
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(Survey.class)));
        }

        if (oldVersion < 22) {
            // This step repeats the version 21 step, so a database at 20 runs both and Survey is
            // emptied twice.
            db.execSQL("drop table if exists survey");
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(Survey.class)));
        }

        if (oldVersion < 23) {
            String[] newColumns = {"latitude", "longitude", "accuracy"};
            // Adds position columns to survey results.
            alterTableToAddColumns(db, SurveyResult.class, newColumns);
        }

        if (oldVersion < 24) {
            String[] newColumns = {"startTrackingTime", "endTrackingTime", "isTrackingActive"};
            // Adds three user columns related to location tracking.
            alterTableToAddColumns(db, User.class, newColumns);
        }

        if (oldVersion < 25) {
            // Creates the tracked location table.
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(TrackedLocation.class)));
        }

        if (oldVersion < 26) {
            // Recreated empty; any tracked locations stored so far are discarded.
            db.execSQL("drop table if exists trackedLocation");
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(TrackedLocation.class)));
        }

        if (oldVersion < 27) {
            // Drops both the tracked location and user location tables, then recreates only
            // TrackedLocation from the current class.
            db.execSQL("drop table if exists trackedLocation");
            db.execSQL("drop table if exists userLocation");
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(TrackedLocation.class)));
        }

        if (oldVersion < 28) {
            // Adds the completion date column to survey results.
            String[] newColumns = {"dateCompleted"};
            alterTableToAddColumns(db, SurveyResult.class, newColumns);

        }



        if (oldVersion < 29) {
            // Adds the path column to sales structure groups.
            String[] newColumns = {"path"};
            alterTableToAddColumns(db, SalesStructureGroup.class, newColumns);
        }

        if (oldVersion < 30) {
            // Creates the price table and its link table Product_priceBySalesStructure, with
            // columns ProductId and ProductPriceBySalesStructureId.
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(ProductPriceBySalesStructure.class)));
            createReferenceTable(db,Product.class,"priceBySalesStructure",ProductPriceBySalesStructure.class);

            // Adds the sales structure group path column to outlets.
            String[] newColumns = {"salesStructureGroupPath"};
            alterTableToAddColumns(db, Outlet.class, newColumns);
        }

        // Role is rebuilt through Role_tmp. The SELECT * copies by position, so the old Role must
        // have exactly these 13 columns in this order.
        if (oldVersion < 31) {
            //Role
                db.execSQL("CREATE TABLE Role_tmp( _id INTEGER PRIMARY KEY , `client` TEXT, `description` TEXT, `name` TEXT NOT NULL, `roleType` TEXT, `createdByUserId` TEXT, `dataOriginationType` TEXT, `dateCreated` Long, `dateUpdated` Long, `mrpPrimaryKey` Long, `updatedByUserId` TEXT, `uuid` TEXT NOT NULL, `version` Long, UNIQUE(uuid) ON CONFLICT REPLACE )");
            // Copies every existing role row into the temporary table before Role is dropped.
            db.execSQL("INSERT INTO Role_tmp SELECT * FROM Role");
            db.execSQL("DROP TABLE  IF EXISTS Role");
            db.execSQL("CREATE TABLE Role( _id INTEGER PRIMARY KEY , `client` TEXT, `description` TEXT, `name` TEXT NOT NULL, `roleType` TEXT, `createdByUserId` TEXT, `dataOriginationType` TEXT, `dateCreated` Long, `dateUpdated` Long, `mrpPrimaryKey` Long, `updatedByUserId` TEXT, `uuid` TEXT NOT NULL, `version` Long, UNIQUE(uuid) ON CONFLICT REPLACE )");

            // Copies the rows back into the freshly created Role table, then the temporary table
            // is dropped.
            db.execSQL("INSERT INTO Role SELECT * FROM Role_tmp");
            db.execSQL("DROP TABLE  IF EXISTS Role_tmp");

            // Runs once per upgrade, so each existing name gains the prefix once; a role named
            // ADMIN becomes ROLE_ADMIN. This runs before the UserRole rows below are copied in,
            // and those rows take r.name after the prefix is applied.
            db.execSQL("update role set name = 'ROLE_' || name");

            // The user column must exist before the INSERT below, which writes into it.
            String[] newColumns = {"user"};
            alterTableToAddColumns(db, Role.class, newColumns);

            // Each UserRole row becomes a Role row that carries the user and the role name,
            // keeping the UserRole uuid. Because Role has UNIQUE(uuid) ON CONFLICT REPLACE, a uuid
            // equal to an existing role's replaces that row.
            db.execSQL("INSERT INTO role(user, name, dataOriginationType, dateCreated, dateUpdated, mrpPrimaryKey, uuid)\n" +
                    "select ur.user, r.name, ur.dataOriginationType, ur.dateCreated, ur.dateUpdated, ur.mrpPrimaryKey, ur.uuid\n" +
                    "FROM UserRole ur, Role r\n" +
                    "WHERE ur.role = r.uuid");

            //Product tag
            db.execSQL("DROP TABLE  IF EXISTS Product_productTags");
            // The link tables follow the naming of getReferenceTableName and
            // getForeignKeyColumnName (Product_productTags with ProductId and TagId), so code that
            // derives those names from the classes finds these tables.
            db.execSQL("CREATE TABLE Product_productTags(_id INTEGER PRIMARY KEY , `ProductId` String, `TagId` String , UNIQUE(ProductId, TagId) ON CONFLICT REPLACE)");
            // Copies product-tag pairs from the old association table into the new link table.
            db.execSQL("INSERT INTO Product_productTags(ProductId, TagId) SELECT Product, Tag FROM ProductTag");

            //Outlet Tags
            db.execSQL("DROP TABLE IF EXISTS  Outlet_outletTags");
            // Same link-table layout for outlet tags, named Outlet_outletTags with OutletId and
            // TagId.
            db.execSQL("CREATE TABLE Outlet_outletTags(_id INTEGER PRIMARY KEY , `OutletId` String, `TagId` String , UNIQUE(OutletId, TagId) ON CONFLICT REPLACE)");
            // Creates an empty OutletTag table when none exists, so the INSERT ... SELECT below
            // always has a source table.
            db.execSQL("CREATE TABLE IF NOT EXISTS OutletTag(_id INTEGER PRIMARY KEY, `Outlet` String, `Tag` String )");
            // Copies outlet-tag pairs from the old association table into the new link table.
            db.execSQL("INSERT INTO Outlet_outletTags(OutletId, TagId) SELECT Outlet, Tag FROM OutletTag");

            //User Role
            db.execSQL("DROP TABLE  IF EXISTS User_roles");
            // Same link-table layout for user roles, named User_roles with UserId and RoleId.
            db.execSQL("CREATE TABLE User_roles(_id INTEGER PRIMARY KEY , `UserId` String, `RoleId` String , UNIQUE(UserId, RoleId) ON CONFLICT REPLACE)");
            // Copies user-role pairs from UserRole before that table is dropped below.
            db.execSQL("INSERT INTO User_roles(UserId, RoleId) SELECT User, Role FROM UserRole");

            //Cleanup the old tables
            db.execSQL("drop table if exists UserRole");
            // The old association tables are dropped only after their rows have been copied into
            // the new link tables above.
            db.execSQL("drop table if exists OutletTag");
            db.execSQL("drop table if exists ProductTag");
        }

        // Inner braces only scope each newColumns array. Outlet's salesStructureGroupPath may
        // already exist from version 30, and alterTableToAddColumns then skips it.
        if (oldVersion < 32) {
            {
                // Adds the path column to sales structure levels.
                String[] newColumns = {"path"};
                alterTableToAddColumns(db, SalesStructureLevel.class, newColumns);
            }


            {
                String[] newColumns = {"salesStructureGroupPath"};
                alterTableToAddColumns(db, Outlet.class, newColumns);
            }

            {
                // Adds the product reference column to the price table.
                String[] newColumns = {"product"};
                alterTableToAddColumns(db, ProductPriceBySalesStructure.class, newColumns);
            }

            {
                // Adds the sales structure group path column to users.
                String[] newColumns = {"salesStructureGroupPath"};
                alterTableToAddColumns(db, User.class, newColumns);
            }
        }



        // OutletSalesItem is narrowed to seven columns through a temporary copy. The client and
        // audit columns are dropped.
        if (oldVersion < 33) {
            //New OutletSales Item
            db.execSQL("CREATE TABLE OutletSalesItem_tmp( _id INTEGER PRIMARY KEY , `client` TEXT NOT NULL, `outletSales` TEXT NOT NULL, `price` Real NOT NULL, `product` TEXT NOT NULL, `quantity` Real NOT NULL, `vat` Real NOT NULL, `createdByUserId` TEXT, `dataOriginationType` TEXT, `dateCreated` Long, `dateUpdated` Long, `mrpPrimaryKey` Long, `updatedByUserId` TEXT, `uuid` TEXT NOT NULL, `version` Long, UNIQUE(uuid) ON CONFLICT REPLACE );");
            // SELECT * needs the old OutletSalesItem to have exactly the 15 columns of the
            // temporary table, in the same order.
            db.execSQL("INSERT INTO OutletSalesItem_tmp SELECT * FROM OutletSalesItem");
            db.execSQL("DROP TABLE  IF EXISTS OutletSalesItem");
            db.execSQL("CREATE TABLE OutletSalesItem( _id INTEGER PRIMARY KEY, `outletSales` TEXT NOT NULL, `price` Real NOT NULL, `product` TEXT NOT NULL, `quantity` Real NOT NULL, `vat` Real NOT NULL, `uuid` TEXT NOT NULL, UNIQUE(uuid) ON CONFLICT REPLACE );");
            // Copies back only the columns the narrowed table keeps.
            db.execSQL("INSERT INTO OutletSalesItem SELECT _id, outletSales, price, product, quantity, vat, uuid FROM OutletSalesItem_tmp");
            // The temporary table is dropped once its rows are back in the narrowed
            // OutletSalesItem.
            db.execSQL("DROP TABLE  IF EXISTS OutletSalesItem_tmp");


            //New Outlet Stock Item
            db.execSQL("CREATE TABLE OutletStockReportItem_tmp( _id INTEGER PRIMARY KEY , `client` TEXT NOT NULL, `outletStockReport` TEXT NOT NULL, `product` TEXT NOT NULL, `quantity` Real NOT NULL, `createdByUserId` TEXT, `dataOriginationType` TEXT, `dateCreated` Long, `dateUpdated` Long, `mrpPrimaryKey` Long, `updatedByUserId` TEXT, `uuid` TEXT NOT NULL, `version` Long, UNIQUE(uuid) ON CONFLICT REPLACE );\n");
            // Same narrowing for stock report items: the old table must match the 13 temporary
            // columns, and only five are copied back.
            db.execSQL("INSERT INTO OutletStockReportItem_tmp SELECT * FROM OutletStockReportItem");
            db.execSQL("DROP TABLE  IF EXISTS OutletStockReportItem");
            db.execSQL("CREATE TABLE OutletStockReportItem( _id INTEGER PRIMARY KEY, `outletStockReport` TEXT NOT NULL, `product` TEXT NOT NULL, `quantity` Real NOT NULL, `uuid` TEXT NOT NULL, UNIQUE(uuid) ON CONFLICT REPLACE );\n");
            db.execSQL("INSERT INTO OutletStockReportItem SELECT _id, outletStockReport, product, quantity, uuid FROM OutletStockReportItem_tmp");
            // The temporary stock item table is dropped after the copy back.
            db.execSQL("DROP TABLE  IF EXISTS OutletStockReportItem_tmp");
        }

        if (oldVersion < 34) {
            // Creates the device error log table.
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(DeviceErrorLog.class)));
        }

        // The unnumbered lines below add outletSalesPaymentType as NOT NULL with a default of
        // CASH.name(); SQLite allows a NOT NULL column to be added only when a default is given,
        // and existing rows take that default. Next, each row copies its own outletSalesType
        // through a subquery matched on uuid. ORDER values are then turned back to CASH, and only
        // after that is outletSalesType overwritten with DIRECT_SALES. The copy must run before
        // that overwrite. A row with type CREDIT ends as payment CREDIT with type DIRECT_SALES; a
        // row with type ORDER ends as payment CASH.
        if (oldVersion < 35) {
            // Add outletSalesPaymentType column
            db.execSQL("ALTER TABLE " + OutletSales.class.getSimpleName() + " ADD " + "outletSalesPaymentType" + " " + "TEXT" + " " + "NOT NULL" + " DEFAULT " + "'" + OutletSalesPaymentTypeEnum.CASH.name() + "'");

            // we populate the outletSalesPaymentType column with existing outletSalesType from DB
            db.execSQL("UPDATE " + OutletSales.class.getSimpleName() + " SET " + "outletSalesPaymentType" + " = (SELECT os2.outletSalesType " + "FROM OutletSales os2 " + "WHERE " + OutletSales.class.getSimpleName() + ".uuid = os2.uuid)");

            // CASH entries should be added under outletSalesPaymentType column
            db.execSQL("UPDATE " + OutletSales.class.getSimpleName() + " SET " + "outletSalesPaymentType" + " = '" + OutletSalesPaymentTypeEnum.CASH.name() + "' " + "WHERE outletSalesPaymentType = 'ORDER'");

            // the outletSalesType column should now have DIRECT_SALES enum value
            db.execSQL("UPDATE " + OutletSales.class.getSimpleName() + " SET " + "outletSalesType" + " = '" + OutletSalesTypeEnum.DIRECT_SALES.name() + "'");

            // Add the sales order status and sales order completed date columns
            String[] orderColumns = {"outletSalesOrderStatusType", "salesOrderCompletedDate"};
            // Adds the order status and order completed date columns to outlet sales.
            alterTableToAddColumns(db, OutletSales.class, orderColumns);

            String[] orderItemColumns = {"isDelivered", "dateDelivered"};
            // Adds the delivery flag and delivery date columns to sales items.
            alterTableToAddColumns(db, OutletSalesItem.class, orderItemColumns);

            // Create the table to store order shipments
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(OutletSalesOrderShipment.class)));
        }

        if (oldVersion < 37) {
            // isEnabled, isAccountExpired, isAccountLocked, isPasswordExpired, isTrackingActive may hold null
            // convert them here to 1 or 0

            db.execSQL("UPDATE " + User.class.getSimpleName() + " SET " + "isEnabled" + " = 1 WHERE "+ "isEnabled" + " IS NULL");
            // Boolean flags are stored as 0 or 1. Rows holding NULL get isEnabled 1 (unnumbered
            // line above) and the remaining flags 0, so reads no longer meet NULL.
            db.execSQL("UPDATE " + User.class.getSimpleName() + " SET " + "isAccountExpired" + " = 0 WHERE "+ "isAccountExpired" + " IS NULL");
            db.execSQL("UPDATE " + User.class.getSimpleName() + " SET " + "isAccountLocked" + " = 0 WHERE "+ "isAccountLocked" + " IS NULL");
            db.execSQL("UPDATE " + User.class.getSimpleName() + " SET " + "isPasswordExpired" + " = 0 WHERE "+ "isPasswordExpired" + " IS NULL");
            db.execSQL("UPDATE " + User.class.getSimpleName()+ " SET " + "isTrackingActive" + " = 0 WHERE "+ "isTrackingActive" + " IS NULL");
        }

        if (oldVersion < 38) {
            // Adds the assigned user column to outlet sales.
            String[] newColumns = {"assignedToUser"};
            alterTableToAddColumns(db, OutletSales.class, newColumns);
        }

        if (oldVersion < 39) {
            // Adds the shipment reference column to outlet sales.
            String[] newColumns = {"outletSalesOrderShipment"};
            alterTableToAddColumns(db, OutletSales.class, newColumns);
        }

        if (oldVersion < 41){
            // Deletes these three property rows by name; no other property rows are touched.
            String deletePropertiesSql = "DELETE FROM Property WHERE Name IN ('location.tracking.record.period.seconds', 'location.tracking.storage.time.seconds', 'data.synchronization.period.seconds')";
            db.execSQL(deletePropertiesSql);

            // Adds speed, bearing and altitude columns to tracked locations.
            String[] positioningColumns = {"speed", "bearing", "altitude"};
            alterTableToAddColumns(db, TrackedLocation.class, positioningColumns);
        }

        if (oldVersion < 42){
            // Drop the unused outletStatus table
            db.execSQL("DROP TABLE IF EXISTS outletStatus");

            //Rebuild Outlet Table, replacing isActive with outletStatusType
            db.execSQL("CREATE TABLE IF NOT EXISTS Outlet_temp( _id INTEGER PRIMARY KEY , `client` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT, `outletType` TEXT NOT NULL, `isActive` Integer, `lastVisitDate` Long, `tin` TEXT, `idNumber` TEXT, `salesStructureGroup` TEXT, `callFrequency` TEXT, `paymentTerms` TEXT, `salesStructureGroupPath` TEXT, `outletStatus` TEXT, `dateCreated` Long, `dateUpdated` Long, `createdByUserId` TEXT, `updatedByUserId` TEXT, `version` Long, `mrpPrimaryKey` Long, `dataOriginationType` TEXT, `uuid` TEXT NOT NULL, UNIQUE(uuid) ON CONFLICT REPLACE);\n");

            // Outlet_temp keeps isActive and also declares an outletStatus column, which this copy
            // leaves empty. The column list names what is copied from the current Outlet.
            db.execSQL("INSERT INTO Outlet_temp( _id , `client`, `name` , `address`, `outletType` , `isActive`, `lastVisitDate`, `tin` , `idNumber` , `salesStructureGroup`, `callFrequency`, `paymentTerms`, `salesStructureGroupPath` , `dateCreated` , `dateUpdated` , `createdByUserId` , `updatedByUserId` , `version` , `mrpPrimaryKey` , `dataOriginationType` , `uuid`) SELECT `_id` , `client`, `name` , `address`, `outletType` , `isActive`, `lastVisitDate`, `tin` , `idNumber` , `salesStructureGroup`, `callFrequency`, `paymentTerms`, `salesStructureGroupPath` , `dateCreated` , `dateUpdated` , `createdByUserId` , `updatedByUserId` , `version` , `mrpPrimaryKey` , `dataOriginationType` , `uuid` FROM Outlet");

            // Outlet is dropped only after every row is held in Outlet_temp.
            db.execSQL("DROP TABLE IF EXISTS Outlet");

            // The rebuilt Outlet has no isActive column and gains outletStatusType in its place.
            db.execSQL("CREATE TABLE IF NOT EXISTS Outlet( _id INTEGER PRIMARY KEY , `client` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT, `outletType` TEXT NOT NULL, `lastVisitDate` Long, `tin` TEXT, `idNumber` TEXT, `salesStructureGroup` TEXT, `callFrequency` TEXT, `paymentTerms` TEXT, `salesStructureGroupPath` TEXT, `outletStatusType` TEXT, `dateCreated` Long, `dateUpdated` Long, `createdByUserId` TEXT, `updatedByUserId` TEXT, `version` Long, `mrpPrimaryKey` Long, `dataOriginationType` TEXT, `uuid` TEXT NOT NULL, UNIQUE(uuid) ON CONFLICT REPLACE);");

            // The CASE maps isActive 0 to INACTIVE and any other value to ACTIVE. A NULL never
            // equals 0, so it falls to ELSE; for example, isActive 1 and isActive NULL both become
            // ACTIVE.
            db.execSQL("INSERT INTO Outlet( _id , `client`, `name` , `address`, `outletType` , `lastVisitDate`, `tin` , `idNumber` , `salesStructureGroup`, `callFrequency`, `paymentTerms`, `salesStructureGroupPath` , `dateCreated` , `dateUpdated` , `createdByUserId` , `updatedByUserId` , `version` , `mrpPrimaryKey` , `dataOriginationType` , `uuid`, `outletStatusType`) " +
                    "SELECT _id , `client`, `name` , `address`, `outletType`, `lastVisitDate`, `tin` , `idNumber` , `salesStructureGroup`, `callFrequency`, `paymentTerms`, `salesStructureGroupPath` , `dateCreated` , `dateUpdated` , `createdByUserId` , `updatedByUserId` , `version` , `mrpPrimaryKey` , `dataOriginationType` , `uuid`," +
                    "CASE Outlet_temp.isActive WHEN 0 THEN \"INACTIVE\" ELSE \"ACTIVE\" END AS outletStatusType " +
                    " FROM Outlet_temp");

            // Outlet_temp is dropped once the rows have been copied back.
            db.execSQL("DROP TABLE Outlet_temp");

        }

        if (oldVersion < 43){
            //User has outlet
            String[] userColumns = {"outlet"};
            // Adds the outlet column to users.
            alterTableToAddColumns(db, User.class, userColumns);
            //Recreate the OutletSales table through a temporary copy
            QClass outletSalesQC = QClassFactory.getQClass(OutletSales.class);
            // Creating under the name tmp_OutletSales still names any link tables after the
            // OutletSales class, because createReferenceTable is given the class rather than the
            // table name; IF NOT EXISTS leaves existing ones alone.
            createTable(db, outletSalesQC, "tmp_OutletSales");
            // The explicit column list copies only these columns. Any other column of the current
            // class is left NULL in the temporary table.
            String insertOld = "INSERT INTO tmp_OutletSales(_id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `salesOrderCompletedDate`, `assignedToUser`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`)\n" +
                    "SELECT _id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `salesOrderCompletedDate`, `assignedToUser`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid` FROM OutletSales;\n";
            db.execSQL(insertOld);
            db.execSQL("DROP TABLE OutletSales");
            // With the old table dropped, the current class definition recreates OutletSales, and
            // the rows come back from the temporary copy.
            createTable(db, outletSalesQC);
            String insertNew = "INSERT INTO OutletSales(_id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `salesOrderCompletedDate`, `assignedToUser`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`)\n" +
                    "SELECT _id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `salesOrderCompletedDate`, `assignedToUser`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid` FROM tmp_OutletSales;\n";
            db.execSQL(insertNew);
            // The temporary table is dropped after the copy back.
            db.execSQL("DROP TABLE tmp_OutletSales");
        }

        if (oldVersion < 44) {
            String newColumn = "description";
            String[] newColumns = {newColumn};
            // Adds the description column to the country configuration table.
            alterTableToAddColumns(db, CountryConfiguration.class, newColumns);
        }

        if (oldVersion < 45) {
            // Drop order-related tables
            db.execSQL("DROP TABLE IF EXISTS OutletSalesOrderPackageStatusHistory");
            // Each DROP uses IF EXISTS, so a database that never had these tables passes through.
            db.execSQL("DROP TABLE IF EXISTS OutletSalesOrderPackage_statusHistory");
            db.execSQL("DROP TABLE IF EXISTS OutletSalesOrderPackage_orders");
            db.execSQL("DROP TABLE IF EXISTS OutletSalesOrderPackage");

            // Create OutletSalesOrderShipment table
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(OutletSalesOrderShipment.class)));

            // Delete order sales and their items
            String deleteItemsForOrdersSql = "DELETE FROM " + OutletSalesItem.class.getSimpleName() + " WHERE OutletSales IN " +
                    "(SELECT uuid FROM " + OutletSales.class.getSimpleName() + " WHERE outletSalesType = 'ORDER')";
            // Items are deleted first because their subquery selects ORDER sales by uuid; deleting
            // the sales first would leave those items unmatched.
            db.execSQL(deleteItemsForOrdersSql);

            String deleteOrdersSql = "DELETE FROM " + OutletSales.class.getSimpleName() + " WHERE outletSalesType = 'ORDER'";
            // The ORDER sales rows themselves are removed after their items.
            db.execSQL(deleteOrdersSql);
        }

        if (oldVersion < 46) {

            // Drop order-related tables
            db.execSQL("DROP TABLE IF EXISTS OutletSalesOrderPackage");

            // Create OutletSalesOrderShipment table
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(OutletSalesOrderShipment.class)));

            // Delete order sales
            String deleteOrdersSql = "DELETE FROM " + OutletSales.class.getSimpleName() + " WHERE outletSalesType = 'ORDER'";
            // ORDER rows are deleted before the rebuild below, so they are not copied into the new
            // OutletSales.
            db.execSQL(deleteOrdersSql);

            //Recreate the OutletSales table through a temporary copy
            QClass outletSalesQC = QClassFactory.getQClass(OutletSales.class);
            // Same rebuild through tmp_OutletSales as in version 43, with the same column list.
            createTable(db, outletSalesQC, "tmp_OutletSales");
            String insertOld = "INSERT INTO tmp_OutletSales(_id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `salesOrderCompletedDate`, `assignedToUser`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`)\n" +
                    "SELECT _id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `salesOrderCompletedDate`, `assignedToUser`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid` FROM OutletSales;\n";
            db.execSQL(insertOld);
            db.execSQL("DROP TABLE OutletSales");
            createTable(db, outletSalesQC);
            String insertNew = "INSERT INTO OutletSales(_id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `salesOrderCompletedDate`, `assignedToUser`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`)\n" +
                    "SELECT _id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `salesOrderCompletedDate`, `assignedToUser`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid` FROM tmp_OutletSales;\n";
            db.execSQL(insertNew);
            // The temporary table is dropped after the copy back.
            db.execSQL("DROP TABLE tmp_OutletSales");
        }

        if (oldVersion < 47) {
            // we are using SurveyQuestion field 'survey', so if this column is not present in the table
            // this means old table exists i.e. we need to recreate it
            boolean needToRecreate;
            // rawQuery compiles the statement, and SQLite rejects an unknown column at that point,
            // so the exception is what signals the old layout. The cursor is closed at once
            // because only compilation matters.
            try {
                db.rawQuery("SELECT survey FROM SurveyQuestion", null).close();
                needToRecreate = false;
            } catch (Exception e) {
                needToRecreate = true;
            }
            // When recreating, both tables are dropped and rebuilt empty from the current classes,
            // so existing questions and results are lost.
            if (needToRecreate) {
                db.execSQL("DROP TABLE IF EXISTS SurveyQuestion");
                db.execSQL("DROP TABLE IF EXISTS SurveyResult");
                // create tables using new schema
                createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(SurveyQuestion.class), QClassFactory.getQClass(SurveyResult.class)));
            }
        }

        if (oldVersion < 48) {
            String newColumn = "outletTypes";
            String[] newColumns = {newColumn};
            // Adds the outlet types column to surveys.
            alterTableToAddColumns(db, Survey.class, newColumns);
        }

        if (oldVersion < 50) {
            String[] newColumn = {"schemaVersion"};
            // Adds the schema version column to the push request queue.
            alterTableToAddColumns(db, SynchronizationPushRequestQueue.class, newColumn);
        }

        if (oldVersion < 51) {
            String newColumn = "outletTypes";
            String[] newColumns = {newColumn};
            // Adds the outlet types column to survey questions.
            alterTableToAddColumns(db, SurveyQuestion.class, newColumns);
        }

        if (oldVersion < 53) {
            String[] newColumns = {"appVersion", "schemaVersion"};
            // Adds the app version and schema version columns to the device error log.
            alterTableToAddColumns(db, DeviceErrorLog.class, newColumns);
        }

        if (oldVersion < 54) {
            // Creates the device command and command result tables.
            createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(DeviceCommand.class), QClassFactory.getQClass(DeviceCommandResult.class)));
        }

        if (oldVersion < 55) {
            //UserStatus new table
            String deleteUserStatus = "DROP TABLE IF EXISTS " + UserStatus.class.getSimpleName();
            // UserStatus is dropped and recreated empty from the current class.
            db.execSQL(deleteUserStatus);
            createTable(db, QClassFactory.getQClass(UserStatus.class));
        }

        if (oldVersion < 56) {
            String deleteClientFeature = "DROP TABLE IF EXISTS " + ClientFeature.class.getSimpleName();
            // ClientFeature is dropped and recreated empty; its rows are then written by the SQL
            // held in the string resource below.
            db.execSQL(deleteClientFeature);
            createTable(db, QClassFactory.getQClass(ClientFeature.class));

            String clientSchemaVersion56Sql = context.getString(R.string.sql_db_upgrade_56_create_client_features);
            // The upgrade statement is read from a string resource and run as one statement.
            db.execSQL(clientSchemaVersion56Sql);

            // delete unused feature properties
            db.execSQL(context.getString(R.string.sql_db_upgrade_56_delete_old_feature_properties));
        }

        if (oldVersion < 57) {
            // update completed dates for in-between delivered orders
            String updateCompletedDates = context.getString(R.string.sql_db_upgrade_57_update_order_completed_date_for_delivered_sales);
            // Both statements come from string resources and run before OutletVisit is rebuilt.
            db.execSQL(updateCompletedDates);

            // update sales items status for delivered sales
            String updateSalesItems = context.getString(R.string.sql_db_upgrade_57_update_sales_items_status_for_delivered_sales);
            // Runs the second resource statement against the sales items.
            db.execSQL(updateSalesItems);

            //Recreate OutletVisit with visitStartDate, visitEndDate and isVisitEndDateFinalized
            QClass visitQC = QClassFactory.getQClass(OutletVisit.class);
            // The temporary table is built from the current OutletVisit class, which the INSERT
            // below fills.
            createTable(db, visitQC, "tmp_OutletVisit");
            // The old single visitDate fills both new date columns, and isVisitEndDateFinalized is
            // set to 0. A visit dated T becomes start T, end T, not finalized.
            String transferData = "INSERT INTO tmp_OutletVisit( _id, `accuracy`, `latitude`, `longitude`, `outlet`, `visitedByUser`, `createdByUserId`, `dataOriginationType`, `dateCreated`, `dateUpdated`, `mrpPrimaryKey`, `updatedByUserId`, `uuid`, `version`, `visitStartDate`, `visitEndDate`, `isVisitEndDateFinalized`)\n" +
                    "SELECT  _id, `accuracy`, `latitude`, `longitude`, `outlet`, `visitedByUser`, `createdByUserId`, `dataOriginationType`, `dateCreated`, `dateUpdated`, `mrpPrimaryKey`, `updatedByUserId`, `uuid`, `version`,`visitDate`, `visitDate`, 0 FROM OutletVisit;\n";
            db.execSQL(transferData);
            // The old table is dropped only after its rows are held in tmp_OutletVisit.
            db.execSQL("DROP TABLE OutletVisit");
            createTable(db, visitQC);
            // Copies the rows back by name into the recreated OutletVisit.
            String insertIntoNew = "INSERT INTO OutletVisit(_id, `accuracy`, `latitude`, `longitude`, `outlet`, `visitedByUser`, `createdByUserId`, `dataOriginationType`, `dateCreated`, `dateUpdated`, `mrpPrimaryKey`, `updatedByUserId`, `uuid`, `version`, `visitStartDate`, `visitEndDate`, `isVisitEndDateFinalized`)\n" +
                    "SELECT _id, `accuracy`, `latitude`, `longitude`, `outlet`, `visitedByUser`, `createdByUserId`, `dataOriginationType`, `dateCreated`, `dateUpdated`, `mrpPrimaryKey`, `updatedByUserId`, `uuid`, `version`, `visitStartDate`, `visitEndDate`, `isVisitEndDateFinalized` FROM tmp_OutletVisit;\n";
            db.execSQL(insertIntoNew);
            // The temporary table is dropped after the copy back.
            db.execSQL("DROP TABLE tmp_OutletVisit");

        }

        if (oldVersion < 58) {
            //Migration required For CountryConfiguration to LocationTreeConfiguration

            {//Create table for Country Configuration
                QClass QcTemp = QClassFactory.getQClass(CountryConfiguration.class);
                // Creates the country configuration table if missing, ahead of the resource steps
                // that follow.
                createTable(db, QcTemp);
            }

            {
                //step 1
                db.execSQL(context.getString(R.string.sql_migration_schema_58_step_1));
                //step 2
                db.execSQL(context.getString(R.string.sql_migration_schema_58_step_2));
            }

            {//Change required for the Clients, Location and LocationTypes

                {//Change the CountryConfiguration Column to LocationTreeConfiguration
                    Map<String, String> childType = new HashMap<>();
                    // renameColumns treats the key as the column written in the rebuilt table and
                    // the value as the column read from the existing one. Here the existing table
                    // must therefore have a locationTreeConfiguration column, whose values end up
                    // in countryConfiguration.
                    childType.put("countryConfiguration", "locationTreeConfiguration");

                    {
                        QClass newQcClass = QClassFactory.getQClass(Client.class);
                        // Client, Location and LocationType are each rebuilt through a temporary
                        // copy using the same mapping.
                        renameColumns(db, newQcClass, childType);
                    }

                    {
                        QClass newQcClass = QClassFactory.getQClass(Location.class);
                        // Same rebuild for Location.
                        renameColumns(db, newQcClass, childType);
                    }

                    {
                        QClass newQcClass = QClassFactory.getQClass(LocationType.class);
                        // Same rebuild for LocationType.
                        renameColumns(db, newQcClass, childType);
                    }

                }

                {//step 3
                    // Runs after all three tables have been rebuilt.
                    db.execSQL(context.getString(R.string.sql_migration_schema_58_step_3));
                }

                {//step 4
                    // Runs the fourth resource statement, after step 3.
                    db.execSQL(context.getString(R.string.sql_migration_schema_58_step_4));
                }
            }

        }

        if (oldVersion < 59) {
            {
                //Add Product Manufacturer
                QClass manufacturer = QClassFactory.getQClass(ProductManufacturer.class);
                // The manufacturer table is created before ProductBrand gains its reference column
                // below.
                createTablesForAnnotatedEntities(db, Arrays.asList(manufacturer));

                //Product brand has the Product Manufacturer foreign Key
                String[] newColumns = {"productManufacturer"};
                // Adds the manufacturer reference column to product brands.
                alterTableToAddColumns(db, ProductBrand.class, newColumns);
            }

            {
                QClass asset = QClassFactory.getQClass(Asset.class);
                // Creates the asset table.
                createTablesForAnnotatedEntities(db, Arrays.asList(asset));
            }
        }


        if (oldVersion < 60) {
            {
                String[] newColumns = {"callFrequencyType", "frequency"};
                // Adds two columns to call frequencies and creates the week day table in the same
                // step.
                alterTableToAddColumns(db, OutletCallFrequency.class, newColumns);


                QClass dayEntity = QClassFactory.getQClass(OutletCallFrequencyWeekDay.class);
                // Creates the call frequency week day table.
                createTablesForAnnotatedEntities(db, Arrays.asList(dayEntity));

            }
        }

        if (oldVersion < 62) {
            if (!isColumnExists(db, SurveyResult.class.getSimpleName(), "outletVisit")) {
                String[] newColumns = {"outletVisit"};
                alterTableToAddColumns(db, SurveyResult.class, newColumns);
            }
        }

        if (oldVersion < 63) {
            // The whole block runs only while User still has the single salesStructureGroup
            // column. After the resource steps remove it, later passes skip the block.
            if (isColumnExists(db, User.class.getSimpleName(), "salesStructureGroup")) {

                // Add the User->SalesStructureGroups column
                // Migrate User->SalesStructureGroup (Old to New)
                // Copy SalesStructureGroup->Users (New to Old)
                // DROP the  old user->SalesStructureGroup column
                {
                    String[] newColumns2 = {"salesStructureGroups"};
                    // Adds the list column; when that field is a list of entities,
                    // alterTableToAddColumns creates a User_salesStructureGroups link table
                    // instead of an ALTER.
                    alterTableToAddColumns(db, User.class, newColumns2);
                }
                {
                    //Migrate User->SalesStructureGroup (Old to New)
                    db.execSQL(context.getString(R.string.sql_migration_schema_61_step_1));

                    //Migrate SalesStructureGroup->Users (New to Old)
                    db.execSQL(context.getString(R.string.sql_migration_schema_61_step_2));

                    // DROP the  old user->SalesStructureGroup column
                    db.execSQL(context.getString(R.string.sql_migration_schema_61_step_3));

                    //Rename SalesStructureGroup_users to User_salesStructureGroups
                    db.execSQL(context.getString(R.string.sql_migration_schema_61_step_4));

                }
            }
        }

        // A second block with the same guard runs right after the one above. Outlet is rebuilt
        // with lastVisitDate left out of the SELECT, so its old values are not carried over.
        if (oldVersion < 63) {
            // The anonymous ArrayList subclass only builds a one-element ignore list.
            updateTableSchema(Outlet.class, new ArrayList<String>() {{
                add("lastVisitDate");
            }}, db);
        }

        if (oldVersion < 65) {
            String[] newColumns = {"weekDays"};
            // Adds the week days column to call frequencies.
            alterTableToAddColumns(db, OutletCallFrequency.class, newColumns);
        }

        if (oldVersion < 66) {
            {
                // Recreate the SalesStructureGroupAssignmentChangeHistory table
                String deleteSalesStructureGroupAssignmentChangeHistory = "DROP TABLE IF EXISTS " + SalesStructureGroupAssignmentChangeHistory.class.getSimpleName();
                // The change history table is dropped and recreated empty from the current class.
                db.execSQL(deleteSalesStructureGroupAssignmentChangeHistory);
                createTable(db, QClassFactory.getQClass(SalesStructureGroupAssignmentChangeHistory.class));
            }

            // Add salesStructureGroup and salesStructureGroupPath columns to OutletSales
            {
                String[] newColumns = {"salesStructureGroup"};
                // Each of the next six calls adds one column, so a table that already has one of
                // them still receives the other.
                alterTableToAddColumns(db, OutletSales.class, newColumns);
            }

            {
                String[] newColumns = {"salesStructureGroupPath"};
                alterTableToAddColumns(db, OutletSales.class, newColumns);
            }

            // Add salesStructureGroup and salesStructureGroupPath columns to OutletVisit
            {
                String[] newColumns = {"salesStructureGroup"};
                // Adds the sales structure group column to visits.
                alterTableToAddColumns(db, OutletVisit.class, newColumns);
            }

            {
                String[] newColumns = {"salesStructureGroupPath"};
                // Adds the sales structure group path column to visits.
                alterTableToAddColumns(db, OutletVisit.class, newColumns);
            }

            // Add salesStructureGroup and salesStructureGroupPath columns to SurveyResult
            {
                String[] newColumns = {"salesStructureGroup"};
                // Adds the sales structure group column to survey results.
                alterTableToAddColumns(db, SurveyResult.class, newColumns);
            }

            {
                String[] newColumns = {"salesStructureGroupPath"};
                // Adds the sales structure group path column to survey results.
                alterTableToAddColumns(db, SurveyResult.class, newColumns);
            }

            // The statements run in the array's order, each logged before it runs; any failure
            // aborts the whole upgrade.
            String[] sqlArray = context.getResources().getStringArray(R.array.sql_db_upgrade_66);

            for (String sql : sqlArray) {
                Log.i(LOG_TAG, "Executing Upgrade Query: \n" + sql);
                db.execSQL(sql);
            }

        }


        if (oldVersion < 67) {
            //Add a Channeltype column to the OutletSales table.
            {
                String[] newColumns = {"channelType"};
                // Adds the channel type column to outlet sales.
                alterTableToAddColumns(db, OutletSales.class, newColumns);
            }

            //Run the upgrade queries, unescaping single quotes
            String[] sqlArray = context.getResources().getStringArray(R.array.sql_upgrade_db_67);
            for (String sql : sqlArray) {
                Log.i(LOG_TAG, "Executing Upgrade Query: \n" + sql);
                // Each backslash-quote pair from the resource is turned into a plain single quote
                // before running; for example, it\'s becomes it's.
                sql = sql.replace("\\'", "\'");
                db.execSQL(sql);
            }
        }

        if (oldVersion < 68) {
            // Only writes a log line; the step exists so the stored version moves past 68.
            Log.i(LOG_TAG, "Marker used to tell server that USSD sales order feature enum item has been added");
        }

        if (oldVersion < 69) {
            {
                //Add MonthDay Column
                String[] newColumns = {"monthDay"};
                // Adds the month day column to call frequencies.
                alterTableToAddColumns(db, OutletCallFrequency.class, newColumns);
            }
        }

        if (oldVersion < 71) {
            {
                db.execSQL("ALTER TABLE Asset RENAME TO Asset_old;");
                createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(Asset.class)));
                // SELECT * copies by position, so the old Asset must have the same columns in the
                // same order as the new one.
                db.execSQL("INSERT INTO Asset SELECT * FROM Asset_old;");
                db.execSQL("DROP TABLE IF EXISTS Asset_old;");
            }
        }

        if (oldVersion < 72) {
            {
                db.execSQL("ALTER TABLE SalesStructureGroupAssignmentChangeHistory RENAME TO SalesStructureGroupAssignmentChangeHistory_old;");
                createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(SalesStructureGroupAssignmentChangeHistory.class)));
                // Same positional copy: the old change history table must match the new column
                // layout exactly.
                db.execSQL("INSERT INTO SalesStructureGroupAssignmentChangeHistory SELECT * FROM SalesStructureGroupAssignmentChangeHistory_old;");
                db.execSQL("DROP TABLE IF EXISTS SalesStructureGroupAssignmentChangeHistory_old;");
            }
        }

        if (oldVersion < 73) {
            {
                db.execSQL("ALTER TABLE Outlet RENAME TO Outlet_old;");
                createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(Outlet.class)));
                // Explicit column lists: any column of the new Outlet not named here is left NULL
                // for the copied rows.
                db.execSQL("INSERT INTO Outlet(_id, `client`, `name`, `address`, `outletType`, `tin`, `idNumber`, `salesStructureGroup`, `callFrequency`, `paymentTerms`, `salesStructureGroupPath`, `outletStatusType`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`)\n" +
                        "SELECT _id, `client`, `name`, `address`, `outletType`, `tin`, `idNumber`, `salesStructureGroup`, `callFrequency`, `paymentTerms`, `salesStructureGroupPath`, `outletStatusType`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`\n" +
                        "FROM Outlet_old");
                db.execSQL("DROP TABLE IF EXISTS Outlet_old;");
                db.execSQL("ALTER TABLE OutletSales RENAME TO OutletSales_old;");
                createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(OutletSales.class)));
                // Rebuilds OutletSales the same way, naming every copied column.
                db.execSQL("INSERT INTO OutletSales( _id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `salesOrderCompletedDate`, `assignedToUser`, `outletSalesOrderShipment`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`, `salesStructureGroup`, `salesStructureGroupPath`, `channelType`)\n" +
                        "SELECT _id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `salesOrderCompletedDate`, `assignedToUser`, `outletSalesOrderShipment`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`, `salesStructureGroup`, `salesStructureGroupPath`, `channelType` FROM OutletSales_old");
                db.execSQL("DROP TABLE IF EXISTS OutletSales_old;");
                db.execSQL("ALTER TABLE OutletStockReport RENAME TO OutletStockReport_old;");
                createTablesForAnnotatedEntities(db, Arrays.asList(QClassFactory.getQClass(OutletStockReport.class)));
                // Rebuilds OutletStockReport the same way.
                db.execSQL("INSERT INTO OutletStockReport(_id, `client`, `outlet`, `outletVisit`, `stockReportDate`, `createdByUserId`, `dataOriginationType`, `dateCreated`, `dateUpdated`, `mrpPrimaryKey`, `updatedByUserId`, `uuid`, `version`)\n" +
                        "SELECT _id, `client`, `outlet`, `outletVisit`, `stockReportDate`, `createdByUserId`, `dataOriginationType`, `dateCreated`, `dateUpdated`, `mrpPrimaryKey`, `updatedByUserId`, `uuid`, `version` FROM OutletStockReport_old");
                db.execSQL("DROP TABLE IF EXISTS OutletStockReport_old;");
            }
        }

        if(oldVersion < 74){
            db.execSQL("ALTER TABLE Tag RENAME TO Tag_old;");
            createTable(db, QClassFactory.getQClass(Tag.class));
            // Each tag's type comes from the link table that references it: OUTLET, PRODUCT or
            // ASSET. UNION removes identical rows, so a tag linked to three outlets yields one
            // OUTLET row. A tag no link table references is not copied and is lost when Tag_old is
            // dropped.
            db.execSQL("INSERT INTO tag(_id, `client`, `name`, `value`, `tagType`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`) \n" +
                    "SELECT t._id, `client`, `name`, `value`, 'OUTLET', `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`\n" +
                    "FROM Outlet_outletTags JOIN tag_old t ON t.uuid = TagId \n" +
                    "UNION \n" +
                    "SELECT t._id, `client`, `name`, `value`, 'PRODUCT', `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`\n" +
                    "FROM Product_productTags JOIN tag_old t ON t.uuid = TagId \n" +
                    "UNION \n" +
                    "SELECT t._id, `client`, `name`, `value`, 'ASSET', `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`\n" +
                    "FROM Asset_tags JOIN tag_old t ON t.uuid = TagId");
            // Tag_old is dropped only after its rows have been copied into the new Tag.
            db.execSQL("DROP TABLE IF EXISTS Tag_old;");
        }

        if (oldVersion < 76) {
            {
                String[] newColumns = {"lockedDate"};
                // Adds the locked date column to users.
                alterTableToAddColumns(db, User.class, newColumns);
            }

            {
                String[] newColumns = {"failedAuthenticationAttempts"};
                // Adds the failed authentication counter column to users.
                alterTableToAddColumns(db, User.class, newColumns);
            }

            // Every user starts with a count of zero, not NULL.
            db.execSQL("UPDATE " + User.class.getSimpleName()+ " SET " + "failedAuthenticationAttempts" + " = 0");

            {
                String[] newColumns = {"credentialsExpirationDate"};
                // Adds the credentials expiration date column to user credentials.
                alterTableToAddColumns(db, UserCredential.class, newColumns);
            }
        }

        if(oldVersion < 77){
            //CountryConfiguration_locationTypes is no longer needed
            String dropTableSql = "DROP TABLE IF EXISTS " + "CountryConfiguration_locationTypes;";
            // IF EXISTS lets databases that never had this link table pass through.
            db.execSQL(dropTableSql);
        }

        if (oldVersion < 80){
            //Mark pulled blobs whose files are missing as not pulled
            Cursor cursor = db.rawQuery(context.getResources().getString(R.string.sql_get_pulled_blobs), null);
            // The finally block closes the cursor even when a row update or file check throws.
            try {
            while(cursor.moveToNext()){
                // getColumnIndexOrThrow fails fast if the resource query does not return the named
                // column.
                String blobType = cursor.getString(cursor.getColumnIndexOrThrow("blobDataType"));
                String blobUuid = cursor.getString(cursor.getColumnIndexOrThrow("blobUuid"));
                String uuid = cursor.getString(cursor.getColumnIndexOrThrow("uuid"));
                // The expected file sits in a folder named after the lower-cased blob type, under
                // the directory Utils.toFile resolves for the blob path. Type IMAGE with blobUuid
                // b is looked up as b inside the image folder.
                File file = new File(Utils.toFile(context, BlobRepository.BLOB_DIR_PATH+"/"+blobType.toLowerCase()), blobUuid);
                if(!file.exists()){
                    // Only the log row with this uuid is reset, so a later pull treats that blob
                    // as not yet fetched. Rows whose files exist are left as they are.
                    db.execSQL("UPDATE BlobDataLog SET isPulled = 0 WHERE uuid=?", new Object[]{uuid});
                }
            }
            } finally {
                cursor.close();
            }
        }

        if (oldVersion < 81){
            db.execSQL("ALTER TABLE Survey RENAME TO Survey_old;");
            createTable(db, QClassFactory.getQClass(Survey.class));
            // Existing surveys are copied with isEnabled set to 1.
            db.execSQL("INSERT INTO Survey( _id,  `name`,  `client`, `dateStart`, `dateEnd`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`, `isEnabled`) \n" +
                    "SELECT  _id,  `name`,  `client`, `dateStart`, `dateEnd`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`, 1 \n" +
                    "FROM Survey_old");
            db.execSQL("DROP TABLE IF EXISTS Survey_old;");
            db.execSQL("ALTER TABLE SurveyQuestion RENAME TO SurveyQuestion_old");
            createTable(db, QClassFactory.getQClass(SurveyQuestion.class));
            // Existing questions are likewise copied with isEnabled set to 1.
            db.execSQL("INSERT INTO SurveyQuestion( _id, `fieldType` , `fieldSchema`, `orderIndex` , `groupId` , `survey` , `uuid` , `isEnabled`) \n" +
                    "SELECT _id, `fieldType` , `fieldSchema`, `orderIndex` , `groupId` , `survey` , `uuid` , 1 \n" +
                    "FROM SurveyQuestion_old");
            // The old question table is dropped after the copy.
            db.execSQL("DROP TABLE IF EXISTS SurveyQuestion_old;");
        }

        if (oldVersion < 82){
            db.execSQL("ALTER TABLE Client RENAME TO Client_old;");
            createTable(db, QClassFactory.getQClass(Client.class));
            // Existing clients are copied with isEnabled set to 1; other columns come across by
            // name.
            db.execSQL("INSERT INTO Client( _id, `name` , `address`, `countryConfiguration`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType` , `uuid`, `isEnabled` ) \n" +
                    "SELECT  _id,  `name`,  `address`, `countryConfiguration`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`, 1 \n" +
                    "FROM Client_old");
            // The old client table is dropped after the copy.
            db.execSQL("DROP TABLE IF EXISTS Client_old;");
        }

        if (oldVersion < 84) {
            // Drops the old sorting table and creates the two sequencing tables.
            db.execSQL("DROP TABLE IF EXISTS OutletSorting;");
            createTable(db, QClassFactory.getQClass(OutletSequencingReference.class));
            // Creates the outlet sequencing table.
            createTable(db, QClassFactory.getQClass(OutletSequencing.class));
        }

        if (oldVersion < 85) {
            // The tax table is created before Product is rebuilt.
            createTable(db, QClassFactory.getQClass(Tax.class));

            db.execSQL("ALTER TABLE Product RENAME TO Product_old;");
            createTable(db, QClassFactory.getQClass(Product.class));
            // Product is rebuilt with an explicit column list; any new columns of the class start
            // as NULL.
            db.execSQL("INSERT INTO Product( _id, `basePrice`, `client`, `code`, `description`, `isActive`, `name`, `productType`, `productUnit`, `createdByUserId`, `dataOriginationType`, `dateCreated` , `dateUpdated`, `mrpPrimaryKey` , `updatedByUserId`, `uuid`, `version`, `sku`, `productBrand`) \n" +
                    "SELECT  _id, `basePrice`, `client`, `code`, `description`, `isActive`, `name`, `productType`, `productUnit`, `createdByUserId`, `dataOriginationType`, `dateCreated` , `dateUpdated`, `mrpPrimaryKey` , `updatedByUserId`, `uuid`, `version`, `sku`, `productBrand` \n" +
                    "FROM Product_old");
            db.execSQL("DROP TABLE IF EXISTS Product_old;");

            // OutletSalesItem_old is kept until the resource statements below have run, and it is
            // dropped only afterwards.
            db.execSQL("ALTER TABLE OutletSalesItem RENAME TO OutletSalesItem_old;");
            createTable(db, QClassFactory.getQClass(OutletSalesItem.class));
            String[] sqlArray = context.getResources().getStringArray(R.array.sql_upgrade_db_85);
            for (String sql : sqlArray) {
                Log.i(LOG_TAG, "Executing Upgrade Query: \n" + sql);
                // Quotes are unescaped the same way as in version 67 before each statement runs.
                sql = sql.replace("\\'", "\'");
                db.execSQL(sql);
            }
            db.execSQL("DROP TABLE IF EXISTS OutletSalesItem_old;");

            // Creates the sales invoice table.
            createTable(db, QClassFactory.getQClass(OutletSalesInvoice.class));
        }

        if (oldVersion < 86) {
            // If no product has a tax reference yet, clear the Products and Taxes
            int taxCount = (int) DatabaseUtils.queryNumEntries(db, Product.class.getSimpleName() + "_taxes");
            // queryNumEntries counts rows in the Product_taxes link table. Only when no product
            // references a tax are products and taxes emptied and the item tax data rewritten;
            // otherwise this block does nothing.
            if ( taxCount == 0) {
                //Drop the Product
                String sql = "DELETE FROM " + Product.class.getSimpleName() + ";";
                db.execSQL(sql);

                sql = "DELETE FROM " + Tax.class.getSimpleName() + ";";
                db.execSQL(sql);

                // In SQL, '''' is a single quote character, so every single quote in taxRateData
                // becomes a double quote; a'b becomes a"b.
                sql = "UPDATE OutletSalesItem\n" +
                        "SET taxRateData = REPLACE(taxRateData,'''','\"');";
                db.execSQL(sql);
            }
        }

        if (oldVersion < 87) {
            //Clear out all the Invalid SYNC TOKENS from the Table
            String sql = "DELETE from UserCredential \n" +
                "where credentialsType = 'SYNC_TOKEN'";
            // Removes every credential of type SYNC_TOKEN.
            db.execSQL(sql);
        }

        if (oldVersion < 88) {
            //Clear out all the Invalid SYNC TOKENS from the Table
            String sql = "DELETE from UserCredential \n" +
                "where credentialsType = 'SYNC_TOKEN'";
            // Repeats the version 87 delete, so it runs even when version 87 had already been
            // reached.
            db.execSQL(sql);

            // Preference edits are not part of the database transaction, so they stay applied even
            // if a later step throws and the upgrade rolls back.
            SharedPreferences store = context.getSharedPreferences("LogInPreferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = store.edit();
            for (String key : store.getAll().keySet()) {
                // Every key with this prefix is staged for removal on the editor and written
                // together by commit below.
                if(key.startsWith("sync.token"))
                    editor.remove(key);
            }

            // commit writes the staged removals synchronously before the upgrade continues.
            editor.commit();
        }

        if (oldVersion < 89) {
            db.execSQL("ALTER TABLE UserStatus RENAME TO UserStatus_old;");
            createTable(db, QClassFactory.getQClass(UserStatus.class));
            // Rebuilds UserStatus by copying the named columns.
            db.execSQL("INSERT INTO UserStatus(_id, `user`, `lastLoginBySMS`, `lastLoginByUSSD`, `lastLoginByWeb`, `lastLoginByMobileApp`, `lastLoginByREST`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`) \n" +
                    "SELECT _id, `user`, `lastLoginBySMS`, `lastLoginByUSSD`, `lastLoginByWeb`, `lastLoginByMobileApp`, `lastLoginByREST`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid` \n" +
                    "FROM UserStatus_old");
            // The old user status table is dropped after the copy.
            db.execSQL("DROP TABLE IF EXISTS UserStatus_old;");
        }

        if(oldVersion < 90){
            // Create new tables
            createTable(db, QClassFactory.getQClass(StoreAddress.class));
            // These store tables are created without copying data, so they start empty.
            createTable(db, QClassFactory.getQClass(Store.class));
            createTable(db, QClassFactory.getQClass(StoreAdjustmentItem.class));
            createTable(db, QClassFactory.getQClass(StoreAdjustment.class));
            createTable(db, QClassFactory.getQClass(StoreGoodReceiptItem.class));
            createTable(db, QClassFactory.getQClass(StoreGoodReceipt.class));
            createTable(db, QClassFactory.getQClass(StoreOpeningBalanceItem.class));
            createTable(db, QClassFactory.getQClass(StoreOpeningBalance.class));

            // Add store column
            String[] orderColumns = {"store"};
            // Adds the store column to outlet sales.
            alterTableToAddColumns(db, OutletSales.class, orderColumns);

            // Create StoreDailyStockBalance table
            createTable(db, QClassFactory.getQClass(StoreDailyStockBalance.class));

            db.execSQL("ALTER TABLE Client RENAME TO Client_old;");
            createTable(db, QClassFactory.getQClass(Client.class));
            // This time isEnabled is copied from the old rows instead of being forced to 1.
            db.execSQL("INSERT INTO  Client(_id, `name`, `address`, `countryConfiguration`, `isEnabled`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`) \n" +
                    "SELECT  _id, `name`, `address`, `countryConfiguration`,`isEnabled`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid` \n" +
                    "FROM Client_old");
            // The old client table is dropped after the copy.
            db.execSQL("DROP TABLE IF EXISTS Client_old;");
        }

        if (oldVersion < 91) {
            // Creates the agent tables and the current stock balance table, then adds a flag
            // column to Store.
            createTable(db, QClassFactory.getQClass(AgentAddress.class));
            createTable(db, QClassFactory.getQClass(AgentContact.class));
            createTable(db, QClassFactory.getQClass(Agent.class));
            createTable(db, QClassFactory.getQClass(StoreCurrentStockBalance.class));

            String[] storeColumns = {"isOpeningBalanceSet"};
            // Adds the opening balance flag column to stores.
            alterTableToAddColumns(db, Store.class, storeColumns);
        }

        if (oldVersion < 92) {
            String[] orderColumns = {"outletSalesCategoryType"};
            // The new column is added before the resource statements, which may refer to it.
            alterTableToAddColumns(db, OutletSales.class, orderColumns);

            String[] sqlArray = context.getResources().getStringArray(R.array.sql_update_outlet_sales_schema_version_92);
            for (String sql : sqlArray) {
                Log.i(LOG_TAG, "Executing Upgrade Query: \n" + sql);
                // Quotes are unescaped the same way as in versions 67 and 85.
                sql = sql.replace("\\'", "\'");
                db.execSQL(sql);
            }
        }

        if (oldVersion < 93) {
            db.execSQL("ALTER TABLE OutletSales RENAME TO OutletSales_old;");
            createTable(db, QClassFactory.getQClass(OutletSales.class));
            // The outletSalesCategoryType added in version 92 is not in this column list, so any
            // values it held are not copied.
            db.execSQL("INSERT INTO OutletSales(_id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `channelType`, `salesOrderCompletedDate`, `assignedToUser`, `outletSalesOrderShipment`, `salesStructureGroupPath`, `salesStructureGroup`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid`) \n" +
                    "SELECT _id, `outletVisit`, `client`, `outlet`, `invoiceDate`, `outletSalesType`, `outletSalesPaymentType`, `outletSalesOrderStatusType`, `channelType`, `salesOrderCompletedDate`, `assignedToUser`, `outletSalesOrderShipment`, `salesStructureGroupPath`, `salesStructureGroup`, `dateCreated`, `dateUpdated`, `createdByUserId`, `updatedByUserId`, `version`, `mrpPrimaryKey`, `dataOriginationType`, `uuid` \n" +
                    "FROM OutletSales_old");
            // The old outlet sales table is dropped after the copy.
            db.execSQL("DROP TABLE IF EXISTS OutletSales_old;");
        }

        if (oldVersion < 94){
            // Creates the order delivery table.
            createTable(db, QClassFactory.getQClass(OutletSalesOrderDelivery.class));
        }

        if (oldVersion < 96) {
            // Removes only the single queue row matching both this uuid and the entity name.
            db.execSQL("DELETE FROM " + SynchronizationPushRequestQueue.class.getSimpleName() + " WHERE uuid =  '71a5886f-3804-4e14-bb2e-55ed58ab4770' AND entityName = 'StoreDailyStockBalance';");
        }
    }

    /**
     * The map's keys are the class's field names and its values are the column names read from the
     * current table. The table is copied into tmp_<class name> with those names, dropped,
     * recreated and refilled from the copy, and the copy is then dropped. List fields are skipped,
     * so link tables are untouched.
     */
    private void renameColumns(SQLiteDatabase db, QClass newQcClass, Map<String, String> rednameMapping) {
        //Copy into a temporary table with the renamed columns
        String tmpTableName = "tmp_" + newQcClass.getType().getSimpleName();

        // First pass: copies from the class-named table into the temporary table, reading renamed
        // columns where the map says so.
        copyTable(db, newQcClass, tmpTableName,  rednameMapping);

        String dropColSql = "DROP TABLE `" + newQcClass.getType().getSimpleName() + "`";
        // Dropping the original lets the next copyTable recreate it from the current class through
        // createTable.
        db.execSQL(dropColSql, new String[]{});

        //Copy back from the temporary table
        copyTable(db, newQcClass, tmpTableName, newQcClass.getType().getSimpleName(), null);

        dropColSql = "DROP TABLE " + tmpTableName;
        // The temporary table is dropped once the rows are back in the original.
        db.execSQL(dropColSql, new String[]{});
    }

    /**
     * Alters the table to Add Column from the table. Ensures that the Column does not exist before adding otherwise an kind of errors occur
     * @param db The Database to Alter
     * @param clazz The class that represent the table.
     * @param columns the columns to add
     */
    private void alterTableToAddColumns(SQLiteDatabase db, Class<? extends Entity> clazz, String[] columns) {

        // One builder is reused for all columns and reset before each, so each ALTER starts clean.
        // Any exception inside, including the configuration errors thrown here, leaves the method
        // as a RepositoryException.
        StringBuilder stringBuilder = new StringBuilder();

        try {
            // Column names must appear in the class's field map; a name that is missing there
            // leads to the unsupported-field error below.
            QClass qClass = QClassFactory.getQClass(clazz);

            Map<String, Class> theFields = qClass.getFields();

            //Ensure that the Column does not exist
            for (String column : columns) {

                // Checking each column separately means a half-finished earlier run can be
                // repeated: existing columns are skipped and only the missing ones are added.
                if (isColumnExists(db, clazz.getSimpleName(), column))
                    //The Column exists. This would cause an error,
                    //That what we are trying to avoid.
                    continue;

                Class columnType = theFields.get(column);
                stringBuilder.setLength(0);

                stringBuilder.append("ALTER TABLE ");
                stringBuilder.append(clazz.getSimpleName());

                if (columnType == null) {
                    String message = "Unsupported field: " + column + " Defined in :" + clazz.getName();
                    Log.e(LOG_TAG, message);
                    throw new TangioMobileException(message, TangioMobileException.CONFIGURATION_ERROR, null);
                }

                boolean execSql = true;

                // A list field becomes a link table, not a column, and no ALTER runs.
                // getDeclaredField finds only fields declared on clazz itself, so a list field
                // inherited from a superclass throws here.
                if (List.class.isAssignableFrom(columnType)) {//Handle List. MANY TO MANY
                    execSql = false;

                    Class listContentType = Utils.getListFieldContentType(clazz.getDeclaredField(column));

                    if (listContentType == null) {
                        String message = "Unsupported field: " + column + " Defined in :" + clazz.getName();
                        Log.e(LOG_TAG, message);
                        throw new TangioMobileException(message, TangioMobileException.CONFIGURATION_ERROR, null);
                    }

                    // Lists of non-entity values produce neither a column nor a link table.
                    if (Entity.class.isAssignableFrom(listContentType))
                        createReferenceTable(db, clazz, column, listContentType);
                } else {
                    // The SQL type follows toSQLType. If the field is a Date named x on class Foo,
                    // the statement is ALTER TABLE Foo ADD COLUMN `x` Long.
                    String sqlType = toSQLType(columnType);
                    if (sqlType == null) {
                        String message = "Unsupported Field Type: " + column + " Defined in :" + clazz.getName();
                        Log.e(LOG_TAG, message);
                        throw new TangioMobileException(message, TangioMobileException.CONFIGURATION_ERROR, null);
                    }
                    stringBuilder.append(" ADD COLUMN `");
                    stringBuilder.append(column);
                    stringBuilder.append("` ");
                    stringBuilder.append(sqlType);
                    //NOT NULL constraints are not applied to added columns.
                }

                // Only scalar fields issue an ALTER; the list branch has already done its work
                // through createReferenceTable.
                if (execSql)
                    db.execSQL(stringBuilder.toString());
                stringBuilder.setLength(0);
            }
        }catch(Exception e){
            Log.e(LOG_TAG, e.getMessage());
            throw new RepositoryException(e.getMessage(), RepositoryException.DB_HELPER_ALTER_TABLE_ADD_FIELD_ERROR, e);
        }
    }

    /**
     * Tables are created in the collection's order. An exception from one stops the loop, so later
     * entries in the list are not created.
     */
    private void createTablesForAnnotatedEntities(SQLiteDatabase db, Collection<? extends QClass> qClassList) {
        for(QClass qClass : qClassList)
            createTable(db, qClass);
    }

    /**
     * Copies from the table named after the class into tmpTableName.
     */
    private void copyTable(SQLiteDatabase db, QClass newQcClass, String tmpTableName, Map<String, String> renameMap) {
        copyTable(db, newQcClass, newQcClass.getType().getSimpleName(), tmpTableName, renameMap);
    }

    /**
     * Builds INSERT INTO `target`(_id, `f1`, ...) SELECT _id, `old1`, ... FROM `existing`, taking
     * field names from the class map and swapping in renameMap values for the SELECT side. With a
     * Client field countryConfiguration mapped to locationTreeConfiguration, the target gets
     * `countryConfiguration` filled from `locationTreeConfiguration`.
     */
    private void copyTable(SQLiteDatabase db, QClass newQcClass, String existingTableName, String tmpTableName, Map<String, String> renameMap) {
        //Create the Table If It does not exist.
        try {
            // The catch creates the target table. createTable below runs again with IF NOT EXISTS,
            // so the target exists either way before the INSERT.
            String sql = "SELECT * FROM " + tmpTableName + " LIMIT 1";
            db.execSQL(sql);
        } catch (Exception e) {
            //Create the table
            createTable(db, newQcClass, tmpTableName);
        }

        try {
            createTable(db, newQcClass, tmpTableName);

            final StringBuilder insertStr = new StringBuilder();
            final StringBuilder selectStr = new StringBuilder();

            insertStr.append("INSERT INTO `");
            insertStr.append(tmpTableName);
            insertStr.append("`( ");

            insertStr.append("_id");
            insertStr.append(" ");
            selectStr.append("SELECT ");
            selectStr.append("_id");

            Map<String, Class> theFields = newQcClass.getFields();

            // The INSERT and SELECT lists are appended in the same loop, so their columns always
            // pair up by position.
            for (String field : theFields.keySet()) {

                final Class theClass = theFields.get(field);

                // List fields have no column; their data lives in link tables.
                if (List.class.isAssignableFrom(theClass)) //Handle List. MANY TO MANY
                    continue;

                // _id is already the first column of both lists.
                if("_id".equalsIgnoreCase(field))
                    continue;



                insertStr.append(", `");
                insertStr.append(field); insertStr.append("` ");

                String oldField = field;
                if (renameMap != null && renameMap.containsKey(field)) {//Replace with New Name
                    oldField = renameMap.get(field);
                }
                selectStr.append(", `"); selectStr.append(oldField);selectStr.append("` ");
            }

            selectStr.append(" FROM `") ;selectStr.append(existingTableName); selectStr.append("`");
            insertStr.append(") ");
            // All rows are copied in one statement. If the target has UNIQUE(uuid) ON CONFLICT
            // REPLACE, rows sharing a uuid collapse to the last one inserted.
            db.execSQL(insertStr.toString() + selectStr.toString());
        }catch(Exception e){
            Log.e(LOG_TAG, e.getMessage(), e);
            throw new RepositoryException(e.getMessage(), RepositoryException.DB_SQL_EXECUTION_ERROR, e);
        }

    }

    /**
     * Uses the class's simple name as the table name, which is the convention every other helper
     * here follows.
     */
    private void createTable(SQLiteDatabase db, QClass qClass) {
        createTable(db, qClass, qClass.getType().getSimpleName());
    }
    /**
     * Create the Table
     *
     * @param db      the database to create
     * @param qClass  the Entity Q CLass
     * @param tableName The TableName
     */
    private void createTable(SQLiteDatabase db, QClass qClass, String tableName) {

        // Produces CREATE TABLE IF NOT EXISTS name( _id INTEGER PRIMARY KEY , `field` TYPE [NOT
        // NULL], ..., UNIQUE(uuid) ON CONFLICT REPLACE ). For example, non-nullable String fields
        // name and uuid give `name` TEXT NOT NULL, `uuid` TEXT NOT NULL plus the uniqueness
        // clause.
        try {
            StringBuilder createTableSQL = new StringBuilder();
            Class clazz = qClass.getType();
            createTableSQL.setLength(0);
            createTableSQL.append("CREATE TABLE IF NOT EXISTS ");
            createTableSQL.append(tableName);
            createTableSQL.append("( ");
            createTableSQL.append("_id");
            createTableSQL.append(" INTEGER PRIMARY KEY ");
            boolean hasUUID = false;

            Map<String, Class> theFields = qClass.getFields();

            for (String field : theFields.keySet()) {
                 Class theFieldType = theFields.get(field);
                // _id is written first as the integer primary key, so a field of that name is not
                // declared again.
                if("_id".equalsIgnoreCase(field))
                    continue;



                // A list field becomes a link table named after the class, not after tableName, so
                // building under a temporary name still targets the class's real link table.
                if (List.class.isAssignableFrom(theFieldType)) {
                    //Handle List. MANY TO MANY
                    Class<Entity> entityFieldType = Entity.class;
                    Class listContentType = Utils.getListFieldContentType(clazz.getDeclaredField(field));

                    if (entityFieldType.isAssignableFrom(listContentType)) {
                        createReferenceTable(db, clazz, field, listContentType);
                    }
                    continue;
                }


                // A field that the class map lists but Utils.getField cannot resolve is left out
                // of the table without an error.
                Field thisField = Utils.getField(clazz, field);

                if (thisField == null) {
                    continue;
                }
                thisField.setAccessible(true);
                // Each persisted field is expected to carry @Persisted. Its nullable() flag
                // decides the NOT NULL constraint, and a missing annotation throws when the flag
                // is read, which surfaces as a RepositoryException.
                Persisted annotation = thisField.getAnnotation(Persisted.class);
                String fieldType = null;
                fieldType = toSQLType(theFieldType);

                if (fieldType == null) {
                    String message = "Unsupported Field Type: " + theFieldType + " Defined in :" + clazz.getName();
                    Log.e(LOG_TAG, message);
                    throw new TangioMobileException(message, TangioMobileException.CONFIGURATION_ERROR, null);
                }

                createTableSQL.append(", `");
                createTableSQL.append(field);
                createTableSQL.append("` ");
                createTableSQL.append(fieldType);
                if(!annotation.nullable())
                    createTableSQL.append(" NOT NULL");

                // The uuid field is matched case-insensitively and triggers the uniqueness clause
                // only once.
                if (!hasUUID && field.equalsIgnoreCase("uuid"))
                    hasUUID = true;
            }//End For Field Loop

            // With ON CONFLICT REPLACE, inserting a row whose uuid already exists deletes the old
            // row first, so inserts behave as an upsert keyed on uuid.
            if (hasUUID) {
                //Ensure that the UNIQUE/REPLACE UUID columns changes,
                createTableSQL.append(", ").append("UNIQUE(");
                createTableSQL.append("uuid");
                createTableSQL.append(") ON CONFLICT REPLACE");
            }

            createTableSQL.append(" );");
            db.execSQL(createTableSQL.toString());
        }catch(Exception e){
            Log.e(LOG_TAG, e.getMessage(), e);
            throw new RepositoryException(e.getMessage(), RepositoryException.DB_SQL_EXECUTION_ERROR, e);
        }
    }



    /**
     * Builds Parent_field(_id, ParentId, ContentId) with a unique pair that replaces on conflict.
     * For example, SalesStructureGroup with field outlets and content Outlet gives
     * SalesStructureGroup_outlets with SalesStructureGroupId and OutletId, and inserting an
     * existing pair replaces it instead of failing.
     */
    private void createReferenceTable(SQLiteDatabase db, Class<?> parentClass, String fieldName, Class<?> contentType){
        StringBuilder createTableStr = new StringBuilder();

        String tableName = getReferenceTableName(parentClass, fieldName);

        try {
            String leftType = getForeignKeyColumnName(parentClass);
            String rightType = getForeignKeyColumnName(contentType);

            createTableStr.append("CREATE TABLE IF NOT EXISTS ");
            createTableStr.append(tableName);
            createTableStr.append("(");
            createTableStr.append("_id");
            createTableStr.append(" INTEGER PRIMARY KEY ");
            createTableStr.append(", `"); createTableStr.append(leftType); createTableStr.append("` String");
            createTableStr.append(", `"); createTableStr.append(rightType); createTableStr.append("` String ");
            createTableStr.append(", UNIQUE(");
            createTableStr.append(leftType); createTableStr.append(", ");  createTableStr.append(rightType);
            createTableStr.append(") ON CONFLICT REPLACE");
            createTableStr.append(");");

            String sql = createTableStr.toString();
            db.execSQL(sql);
        }catch(Exception e){
            Log.e(LOG_TAG, e.getMessage(), e);
            throw new RepositoryException(e.getMessage(), RepositoryException.DB_SQL_EXECUTION_ERROR, e);
        }
    }

    /**
     * Branches are tested in order with clazz.isAssignableFrom(X), which is also true when clazz
     * is a supertype of X, so the first match wins; an Object field maps to INTEGER. Dates are
     * stored as Long, booleans as Integer, and enums, entities and maps as TEXT. null means
     * unsupported, and every caller turns that into a configuration exception.
     */
    private String toSQLType(Class clazz){
        String fieldType = null;

        if (clazz.isAssignableFrom(Integer.class) || clazz.isAssignableFrom(int.class)) {
            fieldType = "INTEGER";
        } else if (clazz.isAssignableFrom(String.class)) {
            fieldType = "TEXT";
        } else if (clazz.isAssignableFrom(Long.class) || clazz.isAssignableFrom(long.class)) {
            fieldType = "Long";
        } else if (clazz.isAssignableFrom(Boolean.class) || clazz.isAssignableFrom(boolean.class)) {
            fieldType = "Integer";
        } else if (clazz.isAssignableFrom(Date.class)) {
            fieldType = "Long";
        } else if (clazz.isAssignableFrom(Double.class) || clazz.isAssignableFrom(double.class) || clazz.isAssignableFrom(Float.class) || clazz.isAssignableFrom(float.class)) {
            fieldType = "Real";
        } else if (clazz.isEnum()) {
            fieldType = "TEXT";
        } else if (Entity.class.isAssignableFrom(clazz)) {
            fieldType = "TEXT";
        } else if (Map.class.isAssignableFrom(clazz)) { //Map objects are stored as TEXT
            fieldType = "TEXT";
        } else {
            fieldType = null;
        }

        return fieldType;
    }

    /**
     * Passing null copies every field from the old table.
     */
    private void updateTableSchema(Class<? extends Entity> clazz, SQLiteDatabase db){
       updateTableSchema(clazz, null, db);
    }

    /**
     * Updates the DB schema to match what's currently defined in the java class
     * @param clazz The java class to match
     * @param ignoreFields fields not copied from the old table, or null to copy all
     * @param db  The SQLite Database
     */
    private void updateTableSchema(Class<? extends Entity> clazz, List<String> ignoreFields, SQLiteDatabase db){

        // The old table is renamed to <name>_old first. If any later statement throws, the
        // RepositoryException aborts onUpgrade, whose transaction restores the original name and
        // data.
        final String tableName = clazz.getSimpleName();
        final String backupTableName = tableName+"_old";

        try {
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + backupTableName);

            QClass qClass = QClassFactory.getQClass(clazz);
            Map<String, Class> theFields = qClass.getFields();


            StringBuilder createTableSQL = new StringBuilder();
            StringBuilder selectFields = new StringBuilder();

            createTableSQL.setLength(0);
            createTableSQL.append("CREATE TABLE ");
            createTableSQL.append(tableName);
            createTableSQL.append("( ");
            createTableSQL.append("_id");
            createTableSQL.append(" INTEGER PRIMARY KEY ");
            selectFields.append("_id");
            selectFields.append(",");

            boolean hasUUID = false;

            for (String field : theFields.keySet()) {
                Class theFieldType = theFields.get(field);
                if("_id".equalsIgnoreCase(field))
                    continue;

                //Skip lists and their supertypes
                if (theFieldType.isAssignableFrom(List.class) || List.class.isAssignableFrom(theFieldType)) {
                    continue;
                }

                Field thisField = Utils.getField(clazz, field);

                if (thisField == null) {
                    continue;
                }
                thisField.setAccessible(true);
                Persisted annotation = thisField.getAnnotation(Persisted.class);
                String fieldType = null;
                fieldType = toSQLType(theFieldType);

                if (fieldType == null) {
                    String message = "Unsupported Field Type: " + theFieldType + " Defined in :" + clazz.getName();
                    Log.e(LOG_TAG, message);
                    throw new TangioMobileException(message, TangioMobileException.CONFIGURATION_ERROR, null);
                }

                createTableSQL.append(", `");
                createTableSQL.append(field);
                createTableSQL.append("` ");
                createTableSQL.append(fieldType);


                // A field named in ignoreFields still gets a column in the new table but is left
                // out of the SELECT list.
                if(ignoreFields==null || !ignoreFields.contains(field)) {
                    selectFields.append(field);
                    selectFields.append(",");
                }
                if(!annotation.nullable())
                    createTableSQL.append(" NOT NULL");

                if (!hasUUID && field.equalsIgnoreCase("uuid"))
                    hasUUID = true;
            }//End For Field Loop

            if (hasUUID) {
                //Ensure that the UNIQUE/REPLACE UUID columns changes,
                createTableSQL.append(", ").append("UNIQUE(");
                createTableSQL.append("uuid");
                createTableSQL.append(") ON CONFLICT REPLACE");
            }

            createTableSQL.append(" );");
            // Removes the trailing comma. _id is always written first, so the list is never empty.
            selectFields.deleteCharAt(selectFields.length() - 1);

            db.execSQL(createTableSQL.toString());
            // Copy the data from the old table to the new one
            db.execSQL("INSERT INTO " + tableName + " SELECT " + selectFields.toString() + " FROM " + backupTableName);
            // Drop old table after migration
            db.execSQL("DROP TABLE IF EXISTS " + backupTableName);
        }catch(Exception e){
            Log.e(LOG_TAG, e.getMessage(), e);
            throw new RepositoryException(e.getMessage(), RepositoryException.DB_SQL_EXECUTION_ERROR, e);
        }
    }

    /**
     * Checks if the column exists in the Table
     *
     * @param db the database
     * @param tableName
     *           The table's name
     * @param columnToCheck
     *           The column's name
     * @return true if the column exists
     */
    private boolean isColumnExists(SQLiteDatabase db, String tableName, String columnToCheck) {
        boolean isExists = false;
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);

            if (cursor == null)
                return isExists;


            String columnName;

            while (cursor.moveToNext()) {
                columnName = cursor.getString(cursor.getColumnIndex("name"));

                if (columnToCheck.equalsIgnoreCase(columnName)) {
                    isExists = true;
                    break;
                }
            }
        } catch (Throwable ex) {
            String message = "Unable to check whether column " + columnToCheck + " exists in table " + tableName;
            Log.e(LOG_TAG, message);

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return isExists;

    }

    /**
     * Product with field taxes gives Product_taxes, the table counted in the version 86 upgrade
     * step.
     */
    protected String getReferenceTableName(Class<?> leftClass, String columnName) {
        return leftClass.getSimpleName() + "_" + columnName;
    }

    /**
     * Outlet gives OutletId; this is both link-table column names and the key used in link
     * lookups.
     */
    protected String getForeignKeyColumnName(Class<?> theClass) {
        return theClass.getSimpleName() + "Id";
    }

    /**
     * OutletId gives OutletId=?, a selection string for a single bound argument.
     */
    protected String getReferenceLookupQuery(String columnName) {
        return columnName + "=?";
    }


    /**
     * Prepare an INSERT statement for the entity, cached by table name.
     *
     * @param clazz the entity to generate insert statement for
     * @return The INSERT SQL string
     */
    synchronized String generateInsertSQL(Class<? extends Entity> clazz) {

        // A null class gives null. Otherwise the table name is the simple class name, and a cached
        // string is returned without any reflection work.
        if (clazz == null)
            return null;

        String tableName = clazz.getSimpleName();
        String insert = entityInsertSQLCache.get(tableName);

        if (insert != null) //It was already generated
            return insert;

        QClass qClass = QClassFactory.getQClass(clazz);
        Map<String, Class> fieldClassMap = qClass.getFields();
        // Read-only fields are excluded here, matching bindToSQLiteStatement, which skips them
        // when binding values.
        List<String> columnList = toDbTableColumnName(clazz, fieldClassMap, true);

        // The string overload checks the cache again and stores the result under the same table
        // name.
        return generateInsertSQL(tableName, columnList.toArray(new String[columnList.size()]));
    }

    List<String> toDbTableColumnName(Class<? extends Entity> clazz, Map<String, Class> fieldClassMap, boolean ignoreReadOnly) {

        List<String> columnList = new ArrayList<>();
        for (String field : fieldClassMap.keySet()) {
            if (List.class.isAssignableFrom(fieldClassMap.get(field)))
                continue;

            if (ignoreReadOnly) {
                Field fieldClass = Utils.getField(clazz, field);

                if (fieldClass != null) {
                    fieldClass.setAccessible(true);

                    Persisted persisted = fieldClass.getAnnotation(Persisted.class);

                    if (persisted != null && persisted.isReadOnly())
                        continue;
                }
            }

            columnList.add(field);
        }

        return columnList;
    }

    /**
     * Columns become backquoted names with one ? each. For table Tag with columns name and value,
     * the result is INSERT INTO `Tag`(`name`, `value`) VALUES (?, ?);. Null or empty input returns
     * null and caches nothing.
     */
    synchronized String generateInsertSQL(String tableName, String[] dbColumnNames) {

        if (tableName == null)
            return null;

        if (dbColumnNames == null || dbColumnNames.length == 0)
            return null;

        String insert = entityInsertSQLCache.get(tableName);

        if (insert != null) //It was already generated
            return insert;

        final StringBuilder insertStr = new StringBuilder();
        final StringBuilder valuesStr = new StringBuilder();
        insertStr.append("INSERT INTO `");
        insertStr.append(tableName);
        insertStr.append("`(");
        valuesStr.append("VALUES (");
        int i = 0;

        for (String column : dbColumnNames) {
            if (i > 0) {
                insertStr.append(", ");
                valuesStr.append(", ");
            }
            insertStr.append("`");
            insertStr.append(column);
            insertStr.append("`");

            valuesStr.append("?");
            i++;
        }

        if (i == 0)
            return null;

        insertStr.append(") ").append(valuesStr.toString()).append(");");
        insert = insertStr.toString();
        entityInsertSQLCache.put(tableName, insert);

        return insert;

    }

    /**
     * Builds UPDATE `T` SET `c1` = ?, `c2` = ? WHERE `uuid` = ?. The uuid placeholder is last, so
     * after binding n column values it sits at index n + 1, the index bindToSQLiteStatement
     * returns; with 2 columns, uuid is bound at 3.
     */
    synchronized String generateUpdateSQL(String tableName, String[] dbColumnNames) {

        if (tableName == null)
            return null;

        if (dbColumnNames == null || dbColumnNames.length == 0)
            return null;

        String sql = entityUpdateSQLCache.get(tableName);

        if (sql != null) //It was already generated
            return sql;

        int i = 0;
        final StringBuilder insertStr = new StringBuilder();
        insertStr.append("UPDATE `");
        insertStr.append(tableName);
        insertStr.append("` SET ");

        for (String column : dbColumnNames) {

            if (i > 0)
                insertStr.append(", ");

            insertStr.append("`");
            insertStr.append(column);
            insertStr.append("` = ?");

            i++;
        }

        if (i == 0) //There was nothing to set for the update
            return null;

        insertStr.append(" WHERE `");
        insertStr.append("uuid");
        insertStr.append("` = ?");

        sql = insertStr.toString();
        entityUpdateSQLCache.put(tableName, sql);
        return sql;

    }


    int bindToSQLiteStatement(Entity entity, SQLiteStatement stmt) {
        Class clazz = entity.getClass();
        QClass qClass = QClassFactory.getQClass(clazz);
        List<Object> lfields = new ArrayList<>();
        Map<String, Object> fields = qClass.getFieldValues(entity);

        for (String field : fields.keySet()) {
            Object fieldValue = fields.get(field);
            Field actualField = Utils.getField(clazz, field);

            if (actualField == null)
                continue;

            actualField.setAccessible(true);
            Class theClass = actualField.getType();

            if (List.class.isAssignableFrom(theClass)) //Handle List. MANY TO MANY
                continue;


            Persisted persistedAnnotation = actualField.getAnnotation(Persisted.class);

            if (persistedAnnotation == null || persistedAnnotation.isReadOnly())
                continue;

            lfields.add(fieldValue);
        }

        Object[] values = lfields.toArray(new Object[lfields.size()]);
        return bindToSQLiteStatement(values, stmt);
    }


    /**
     * Binds the values to the prepared statement in order, starting at index 1.
     *
     * @return the next bind index, or -1 if values or stmt is null
     */
    int bindToSQLiteStatement(Object[] values, SQLiteStatement stmt) {

        // We assume stmt.clearBindings() has been called.
        if (values == null || stmt == null)
            return -1;

        // Bind indexes start at 1 as SQLiteStatement requires. Each value advances the index by
        // one, so the returned value is one past the last bound parameter; three values return 4.
        int indexOffset = 1;

        for (Object value : values) {
            Class clazz = null;

            if (value != null)
                clazz = value.getClass();

            // The runtime class of each value picks the binding. null binds NULL, Integer binds as
            // long, Float as double, Boolean as 1 or 0, and a Date as its millisecond time.
            try {
                if (clazz == null) {
                    stmt.bindNull(indexOffset++);
                } else if (clazz.isAssignableFrom(Integer.class) || clazz.isAssignableFrom(int.class)) {

                    if (value != null)
                        stmt.bindLong(indexOffset++, new Long((Integer) value));
                    else
                        stmt.bindNull(indexOffset++);
                } else if (clazz.isAssignableFrom(Float.class) || clazz.isAssignableFrom(float.class)) {

                    if (value != null)
                        stmt.bindDouble(indexOffset++, new Double((Float) value));
                    else
                        stmt.bindNull(indexOffset++);
                } else if (clazz.isAssignableFrom(String.class)) {

                    if (value != null)
                        stmt.bindString(indexOffset++, (String) value);
                    else
                        stmt.bindNull(indexOffset++);
                } else if (clazz.isAssignableFrom(Long.class) || clazz.isAssignableFrom(long.class)) {

                    if (value != null)
                        stmt.bindLong(indexOffset++, (Long) value);
                    else
                        stmt.bindNull(indexOffset++);

                } else if (clazz.isAssignableFrom(Boolean.class) || clazz.isAssignableFrom(boolean.class)) {
                    if (value != null) {
                        if ((Boolean) value)
                            stmt.bindLong(indexOffset++, 1);
                        else
                            stmt.bindLong(indexOffset++, 0);
                    } else
                        stmt.bindNull(indexOffset++);
                } else if (clazz.isAssignableFrom(Double.class) || clazz.isAssignableFrom(double.class)) {

                    if (value != null)
                        stmt.bindDouble(indexOffset++, (Double) value);
                    else
                        stmt.bindNull(indexOffset++);

                } else if (clazz.isAssignableFrom(Date.class)) {

                    Date theDate = (Date) value;

                    if (theDate != null)
                        stmt.bindLong(indexOffset++, theDate.getTime());
                    else
                        stmt.bindNull(indexOffset++);
                } else if (Entity.class.isAssignableFrom(clazz)) {
                    // A referenced entity is bound by its uuid. A referenced entity without one
                    // gets a random UUID assigned on the object itself, so the caller's object
                    // changes as a side effect of binding.
                    if(value!=null) {
                        String uuid = ((Entity) value).getUuid();
                        if (uuid == null) {
                            uuid = UUID.randomUUID().toString();
                            ((Entity) value).setUuid(uuid);
                        }

                        if (uuid != null) {
                            stmt.bindString(indexOffset++, uuid);
                        } else {
                            stmt.bindNull(indexOffset++);
                        }
                    }

                } else if (clazz.isEnum()) {

                    // Enums are stored by name(), matching the TEXT column from toSQLType and the
                    // string values that the upgrade SQL compares against.
                    if (value != null) {
                        String enumValue = ((Enum) value).name();
                        stmt.bindString(indexOffset++, enumValue);
                    } else
                        stmt.bindNull(indexOffset++);

                } else if(Map.class.isAssignableFrom(clazz)) {//Map objects are stored as JSON text
                    if (value != null) {
                        // Maps are bound as JSON text written by the shared object mapper.
                        stmt.bindString(indexOffset++, RestUtils.getObjectMapper().writeValueAsString(value));
                    } else
                        stmt.bindNull(indexOffset++);
                }else {
                    String message = "Unable to bindToSQLiteStatement() Unsupported type: " + clazz.getName();
                    Log.e(LOG_TAG, message);
                    throw new TangioMobileException(message, TangioMobileException.CONFIGURATION_ERROR, null);
                }

            } catch (Exception e) {
                // Every failure here, including the unsupported-type case above, is rethrown as a
                // configuration exception carrying only the message; the original exception is not
                // attached as its cause.
                String message = "Unable to bindToSQLiteStatement() Error: " + e.getMessage();
                Log.e(LOG_TAG, message);
                throw new TangioMobileException(message, TangioMobileException.CONFIGURATION_ERROR, null);
            }
        }

        return indexOffset;
    }


}
