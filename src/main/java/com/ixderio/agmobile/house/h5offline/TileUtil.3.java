package com.ixderio.agmobile.house.h5offline;

import com.ixderio.common.common.manager.TaskConstant;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.MapTileIndex;

/**
 * Looks up map tiles by zoom, x and y in archives found under the imagery and vector roots, or in
 * a plain directory tree of image files.
 */
public class TileUtil {

    private static final String arcGisRoadPointJson ="{\"currentVersion\":10.7,\"id\":0,\"name\":\"agcloud.sde.risk_census_road_point\",\"type\":\"Feature Layer\",\"description\":\"\",\"geometryType\":\"esriGeometryPoint\",\"sourceSpatialReference\":{\"wkid\":4490,\"latestWkid\":4490},\"copyrightText\":\"\",\"parentLayer\":null,\"subLayers\":[],\"minScale\":0,\"maxScale\":0,\"drawingInfo\":{\"renderer\":{\"type\":\"uniqueValue\",\"field1\":\"start_point_name\",\"field2\":null,\"field3\":null,\"defaultSymbol\":{\"type\":\"esriPMS\",\"url\":\"c555c3f22d4d3df400db2b5159f2f809\",\"imageData\":\"iVBORw0KGgoAAAANSUhEUgAAAAwAAAAMCAYAAABWdVznAAAAAXNSR0IB2cksfwAAAAlwSFlzAAAOxAAADsQBlSsOGwAAATBJREFUKJGFkb9LAnEYhx+9b5y4HMjdIEQuEqSDoATNifgjl0aH/BckC+Q2EWxta3BrUQkagkMcCiKIuMnmaJIOByElJPgOpw0RnIX2Wd/n4X1fPoK/iTUa7GlaKGDb72/tNrfA589QeMBQt8tZOs2BrrMJ77guslrl0bK4qNe59gqBXo/LfJ6id5WioKZS7Eci7KgqimlyJQBaLfU4m5VLsDe6TrhQ4NQ0sQRAIiEzfv8q/DvxOLvNJocCIBhkaz0OigLRqBoVAIsF7n8CwHyOKwCmU16B7XXwZII7HMo7AeA4tMZjMobBxiphMOChVuNJAJRK3PT76nkyKU8MA+XXGdg2L47DEXiKy+VkzbLCz4YxqmgaMZ+PgJQ4oxH3sxmVcpmPJQGgWBx1gM66X74AmXta+xi9d9EAAAAASUVORK5CYII=\",\"contentType\":\"image/png\",\"width\":9,\"height\":9,\"angle\":0,\"xoffset\":0,\"yoffset\":0},\"defaultLabel\":\"道路附属设施(点状)\",\"uniqueValueInfos\":[],\"fieldDelimiter\":\",\"},\"transparency\":0,\"labelingInfo\":null},\"defaultVisibility\":true,\"extent\":{\"xmin\":113.36463808999997,\"ymin\":23.097384729999987,\"xmax\":119.36067615000002,\"ymax\":39.804287880000004,\"spatialReference\":{\"wkid\":4490,\"latestWkid\":4490,\"vcsWkid\":5737,\"latestVcsWkid\":5737}},\"hasAttachments\":false,\"htmlPopupType\":\"esriServerHTMLPopupTypeAsHTMLText\",\"displayField\":\"start_point_name\",\"typeIdField\":null,\"subtypeFieldName\":null,\"subtypeField\":null,\"defaultSubtypeCode\":null,\"fields\":[{\"name\":\"objectid\",\"type\":\"esriFieldTypeOID\",\"alias\":\"FID\",\"domain\":null},{\"name\":\"start_point_name\",\"type\":\"esriFieldTypeString\",\"alias\":\"start_point_name\",\"length\":50,\"domain\":null},{\"name\":\"start_point\",\"type\":\"esriFieldTypeString\",\"alias\":\"start_point\",\"length\":50,\"domain\":null},{\"name\":\"end_point_name\",\"type\":\"esriFieldTypeString\",\"alias\":\"end_point_name\",\"length\":50,\"domain\":null},{\"name\":\"end_point\",\"type\":\"esriFieldTypeString\",\"alias\":\"end_point\",\"length\":50,\"domain\":null},{\"name\":\"wzmc\",\"type\":\"esriFieldTypeString\",\"alias\":\"wzmc\",\"length\":50,\"domain\":null},{\"name\":\"zycztlb\",\"type\":\"esriFieldTypeString\",\"alias\":\"zycztlb\",\"length\":50,\"domain\":null},{\"name\":\"qtzycztlb\",\"type\":\"esriFieldTypeString\",\"alias\":\"qtzycztlb\",\"length\":50,\"domain\":null},{\"name\":\"jgxs\",\"type\":\"esriFieldTypeString\",\"alias\":\"jgxs\",\"length\":100,\"domain\":null},{\"name\":\"yh\",\"type\":\"esriFieldTypeString\",\"alias\":\"yh\",\"length\":50,\"domain\":null},{\"name\":\"photo\",\"type\":\"esriFieldTypeInteger\",\"alias\":\"photo\",\"domain\":null},{\"name\":\"qlhgjbh\",\"type\":\"esriFieldTypeString\",\"alias\":\"qlhgjbh\",\"length\":50,\"domain\":null},{\"name\":\"hdhcdsl\",\"type\":\"esriFieldTypeInteger\",\"alias\":\"hdhcdsl\",\"domain\":null},{\"name\":\"bh\",\"type\":\"esriFieldTypeString\",\"alias\":\"main_bh\",\"length\":50,\"domain\":null},{\"name\":\"id\",\"type\":\"esriFieldTypeString\",\"alias\":\"id\",\"length\":50,\"domain\":null},{\"name\":\"length\",\"type\":\"esriFieldTypeDouble\",\"alias\":\"length\",\"domain\":null},{\"name\":\"name\",\"type\":\"esriFieldTypeString\",\"alias\":\"name\",\"length\":50,\"domain\":null},{\"name\":\"dcr_id\",\"type\":\"esriFieldTypeString\",\"alias\":\"dcr_id\",\"length\":50,\"domain\":null},{\"name\":\"sscd\",\"type\":\"esriFieldTypeDouble\",\"alias\":\"sscd\",\"domain\":null},{\"name\":\"sslx\",\"type\":\"esriFieldTypeString\",\"alias\":\"sslx\",\"length\":50,\"domain\":null},{\"name\":\"yxsslb\",\"type\":\"esriFieldTypeString\",\"alias\":\"yxsslb\",\"length\":50,\"domain\":null},{\"name\":\"isfl\",\"type\":\"esriFieldTypeString\",\"alias\":\"isfl\",\"length\":20,\"domain\":null},{\"name\":\"dc_length\",\"type\":\"esriFieldTypeDouble\",\"alias\":\"dc_length\",\"domain\":null},{\"name\":\"status\",\"type\":\"esriFieldTypeSmallInteger\",\"alias\":\"1调查中2已调查\",\"domain\":null},{\"name\":\"usfl\",\"type\":\"esriFieldTypeSmallInteger\",\"alias\":\"usfl\",\"domain\":null},{\"name\":\"shape\",\"type\":\"esriFieldTypeGeometry\",\"alias\":\"shape\",\"domain\":null},{\"name\":\"xzqdm\",\"type\":\"esriFieldTypeString\",\"alias\":\"xzqdm\",\"length\":12,\"domain\":null}],\"geometryField\":{\"name\":\"shape\",\"type\":\"esriFieldTypeGeometry\",\"alias\":\"shape\"},\"indexes\":[{\"name\":\"r52_sde_rowid_uk\",\"fields\":\"objectid\",\"isAscending\":true,\"isUnique\":true,\"description\":\"\"},{\"name\":\"a42_ix1\",\"fields\":\"shape\",\"isAscending\":true,\"isUnique\":true,\"description\":\"\"}],\"subtypes\":[],\"relationships\":[],\"canModifyLayer\":true,\"canScaleSymbols\":false,\"hasLabels\":false,\"capabilities\":\"Map,Query,Data\",\"maxRecordCount\":1000,\"supportsStatistics\":true,\"supportsAdvancedQueries\":true,\"supportedQueryFormats\":\"JSON, AMF, geoJSON\",\"isDataVersioned\":false,\"ownershipBasedAccessControlForFeatures\":{\"allowOthersToQuery\":true},\"useStandardizedQueries\":true,\"advancedQueryCapabilities\":{\"useStandardizedQueries\":true,\"supportsStatistics\":true,\"supportsHavingClause\":true,\"supportsCountDistinct\":true,\"supportsOrderBy\":true,\"supportsDistinct\":true,\"supportsPagination\":true,\"supportsTrueCurve\":true,\"supportsReturningQueryExtent\":true,\"supportsQueryWithDistance\":true,\"supportsSqlExpression\":true},\"supportsDatumTransformation\":true,\"supportsCoordinatesQuantization\":true}";
    private static final String arcGisWaterpipeJson ="{\"currentVersion\":10.7,\"id\":0,\"name\":\"agcloud.sde.risk_census_water_pipe\",\"type\":\"Feature Layer\",\"description\":\"\",\"geometryType\":\"esriGeometryPolyline\",\"sourceSpatialReference\":{\"wkid\":4490,\"latestWkid\":4490},\"copyrightText\":\"\",\"parentLayer\":null,\"subLayers\":[],\"minScale\":0,\"maxScale\":0,\"drawingInfo\":{\"renderer\":{\"type\":\"uniqueValue\",\"field1\":\"status\",\"field2\":\"usfl\",\"field3\":null,\"defaultSymbol\":{\"type\":\"esriSLS\",\"style\":\"esriSLSSolid\",\"color\":[204,204,204,255],\"width\":2},\"defaultLabel\":\"已删除管线\",\"uniqueValueInfos\":[{\"symbol\":{\"type\":\"esriSLS\",\"style\":\"esriSLSSolid\",\"color\":[204,204,204,255],\"width\":2},\"value\":\"1,0\",\"label\":\"已删除管线\",\"description\":\"\"},{\"symbol\":{\"type\":\"esriSLS\",\"style\":\"esriSLSSolid\",\"color\":[204,204,204,255],\"width\":2},\"value\":\"2,0\",\"label\":\"已删除管线\",\"description\":\"\"},{\"symbol\":{\"type\":\"esriSLS\",\"style\":\"esriSLSSolid\",\"color\":[230,152,0,255],\"width\":2},\"value\":\"1,1\",\"label\":\"调查中管线\",\"description\":\"\"},{\"symbol\":{\"type\":\"esriSLS\",\"style\":\"esriSLSSolid\",\"color\":[132,0,168,255],\"width\":2},\"value\":\"2,1\",\"label\":\"已调查管线\",\"description\":\"\"}],\"fieldDelimiter\":\",\"},\"transparency\":0,\"labelingInfo\":null},\"defaultVisibility\":true,\"extent\":{\"xmin\":79.14502685999997,\"ymin\":23.11593997,\"xmax\":119.38113272999999,\"ymax\":39.978320559999986,\"spatialReference\":{\"wkid\":4490,\"latestWkid\":4490,\"vcsWkid\":5737,\"latestVcsWkid\":5737}},\"hasAttachments\":false,\"htmlPopupType\":\"esriServerHTMLPopupTypeAsHTMLText\",\"displayField\":\"bh\",\"typeIdField\":null,\"subtypeFieldName\":null,\"subtypeField\":null,\"defaultSubtypeCode\":null,\"fields\":[{\"name\":\"objectid\",\"type\":\"esriFieldTypeOID\",\"alias\":\"OBJECTID\",\"domain\":null},{\"name\":\"bh\",\"type\":\"esriFieldTypeString\",\"alias\":\"bh\",\"length\":50,\"domain\":null},{\"name\":\"dcr_id\",\"type\":\"esriFieldTypeString\",\"alias\":\"dcr_id\",\"length\":50,\"domain\":null},{\"name\":\"xzqdm\",\"type\":\"esriFieldTypeString\",\"alias\":\"xzqdm\",\"length\":50,\"domain\":null},{\"name\":\"usfl\",\"type\":\"esriFieldTypeInteger\",\"alias\":\"usfl\",\"domain\":null},{\"name\":\"shape\",\"type\":\"esriFieldTypeGeometry\",\"alias\":\"shape\",\"domain\":null},{\"name\":\"st_length(shape)\",\"type\":\"esriFieldTypeDouble\",\"alias\":\"st_length(shape)\",\"domain\":null},{\"name\":\"status\",\"type\":\"esriFieldTypeSmallInteger\",\"alias\":\"status\",\"domain\":null}],\"geometryField\":{\"name\":\"shape\",\"type\":\"esriFieldTypeGeometry\",\"alias\":\"shape\"},\"indexes\":[{\"name\":\"r59_sde_rowid_uk\",\"fields\":\"objectid\",\"isAscending\":true,\"isUnique\":true,\"description\":\"\"},{\"name\":\"a49_ix1\",\"fields\":\"shape\",\"isAscending\":true,\"isUnique\":true,\"description\":\"\"}],\"subtypes\":[],\"relationships\":[],\"canModifyLayer\":true,\"canScaleSymbols\":false,\"hasLabels\":false,\"capabilities\":\"Map,Query,Data\",\"maxRecordCount\":1000,\"supportsStatistics\":true,\"supportsAdvancedQueries\":true,\"supportedQueryFormats\":\"JSON, AMF, geoJSON\",\"isDataVersioned\":false,\"ownershipBasedAccessControlForFeatures\":{\"allowOthersToQuery\":true},\"useStandardizedQueries\":true,\"advancedQueryCapabilities\":{\"useStandardizedQueries\":true,\"supportsStatistics\":true,\"supportsHavingClause\":true,\"supportsCountDistinct\":true,\"supportsOrderBy\":true,\"supportsDistinct\":true,\"supportsPagination\":true,\"supportsTrueCurve\":true,\"supportsReturningQueryExtent\":true,\"supportsQueryWithDistance\":true,\"supportsSqlExpression\":true},\"supportsDatumTransformation\":true,\"supportsCoordinatesQuantization\":true}";
    /**
     * There is one list per root (imagery or vector) and file format. Every format is held as
     * MBTilesFileArchive, and the lists are filled only by initLayerByPath.
     */
    private List<MBTilesFileArchive> imgMbTilesFileArchiveList = new ArrayList<>();
    private List<MBTilesFileArchive> vecMbTilesFileArchiveList = new ArrayList<>();
    private List<MBTilesFileArchive> imgGeoPackageFileArchiveList = new ArrayList<>();
    private List<MBTilesFileArchive> vecGeoPackageFileArchiveList = new ArrayList<>();
    private List<MBTilesFileArchive> imgSqlitedbFileArchiveList = new ArrayList<>();
    private List<MBTilesFileArchive> vecSqlitedbFileArchiveList = new ArrayList<>();
    /**
     * Returns the first non-null tile stream, or null when no source has the tile, and the caller
     * must close it. "影像" searches the imagery archives, "矢量" the vector archives, and any other
     * value is a directory path. A null type throws at the first equals.
     */
    public InputStream getTiles(int zoom, int x, int y, String type) {
        InputStream inputStream = null;
        if (type.equals("影像")) {
            // Within a type, .mbtiles archives are searched before .gpkg and .sqlitedb. Each list
            // keeps the order initLayerByPath added its files in.
            for (MBTilesFileArchive mBTilesFileArchive : imgMbTilesFileArchiveList) {
                // MapTileIndex packs zoom, x and y into the single long key this lookup takes.
                InputStream is = mBTilesFileArchive.getInputStream(null, MapTileIndex.getTileIndex(zoom, x, y));
                if (is != null) {
                    return is;
                }
            }
            for (MBTilesFileArchive geoPackageFileArchive : imgGeoPackageFileArchiveList) {
                // This lookup takes x, y, zoom in that order, not the zoom, x, y order of
                // getTiles.
                InputStream is = geoPackageFileArchive.getGeoPackageInputStream(x,y,zoom);
                if (is != null) {
                    return is;
                }
            }
            for (MBTilesFileArchive sqlitedbArchive : imgSqlitedbFileArchiveList) {
                InputStream is = sqlitedbArchive.getSqlitedbInputStream(x,y,zoom);
                if (is != null) {
                    return is;
                }
            }
        } else if (type.equals("矢量")) {
            for (MBTilesFileArchive vec_mBTilesFileArchive : vecMbTilesFileArchiveList) {
                InputStream is = vec_mBTilesFileArchive.getInputStream(null, MapTileIndex.getTileIndex(zoom, x, y));
                if (is != null) {
                    return is;
                }
            }
            for (MBTilesFileArchive vec_geoPackageFileArchive : vecGeoPackageFileArchiveList) {
                InputStream is = vec_geoPackageFileArchive.getInputStream(null, MapTileIndex.getTileIndex(zoom, x, y));
                if (is != null) {
                    return is;
                }
            }
            for (MBTilesFileArchive sqlitedbArchive : vecSqlitedbFileArchiveList) {
                InputStream is = sqlitedbArchive.getSqlitedbInputStream(x,y,zoom);
                if (is != null) {
                    return is;
                }
            }
        } else {
            // The type is a root directory laid out as <type>/<subdir>/<zoom>/<x>/<y>.jpeg or
            // .png. For example, zoom 12, x 3340, y 1780 gives <type>/<subdir>/12/3340/1780.jpeg.
            // Plain files directly under the root are ignored.
            File baseDir = new File(type);
            File[] dirs = baseDir.listFiles();
            // listFiles returns null when the path is not a directory or cannot be read, so both
            // checks are needed before looping.
            if(baseDir.exists() && dirs != null){
                // 遍历根目录
                for (File dir : dirs) {
                    if (dir.isDirectory()) {
                        // The .jpeg tile wins over the .png tile for the same z/x/y.
                        // Subdirectories are tried in listFiles order, which is not sorted, so
                        // with overlapping subdirectories the result depends on that order.
                        File imgFile = new File(dir.getAbsolutePath() + File.separator+zoom+File.separator+x+File.separator+y+".jpeg");
                        if (!imgFile.exists()) {
                            imgFile = new File(dir.getAbsolutePath() + File.separator+zoom+File.separator+x+File.separator+y+".png");
                        }
                        if (imgFile.exists()) {
                            try {
                                // If the open fails between the exists check and here, the error
                                // is printed and the search moves on to the next subdirectory.
                                return new FileInputStream(imgFile);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no source produced a stream, and inputStream is still null here.
        return  inputStream;
    }

    /**
     * The lists are never cleared, so a second call appends every file again as a new archive.
     * Finish this before getTiles runs on another thread, because the lists are plain ArrayLists
     * and iterating one while it grows throws ConcurrentModificationException.
     */
    public void initMBTilesFileArchives() {
        initLayerByPath(TaskConstant.IMG_PATH);
        initLayerByPath(TaskConstant.VEC_PATH);
    }

    /**
     * Only the exact path TaskConstant.IMG_PATH fills the imagery lists, and any other path fills
     * the vector lists. A missing root or an unreadable listing adds nothing.
     */
    private void initLayerByPath(String path) {
        File baseDir = new File(path);
        // 检查根目录是否存在
        if(!baseDir.exists()){
            return;
        }
        File[] filesAndDirs = baseDir.listFiles();
        List<File> fileList = new ArrayList<File>();
        if(filesAndDirs!=null){
            for (File file : filesAndDirs) {
                // The suffix match is case-sensitive, so "a.MBTILES" is skipped. Only the three
                // suffixes are kept, and anything whose name ends with one is kept, directories
                // included.
                if(file.getName().endsWith(".mbtiles")||file.getName().endsWith(".gpkg")||file.getName().endsWith(".sqlitedb")){
                    fileList.add(file);
                }
            }
        }
        for (File file : fileList) {
            if(file.getName().endsWith(".mbtiles")){
                MBTilesFileArchive databaseFileArchive = MBTilesFileArchive.getDatabaseFileArchive(file);
                if(path.equals(TaskConstant.IMG_PATH)){
                    imgMbTilesFileArchiveList.add(databaseFileArchive);
                }else {
                    vecMbTilesFileArchiveList.add(databaseFileArchive);
                }
            }else if(file.getName().endsWith(".gpkg")){
                MBTilesFileArchive databaseFileArchive = MBTilesFileArchive.getDatabaseFileArchive(file);
                if(path.equals(TaskConstant.IMG_PATH)){
                    imgGeoPackageFileArchiveList.add(databaseFileArchive);
                }else {
                    vecGeoPackageFileArchiveList.add(databaseFileArchive);
                }
            }else if(file.getName().endsWith(".sqlitedb")){
                MBTilesFileArchive databaseFileArchive = MBTilesFileArchive.getDatabaseFileArchive(file);
                if(path.equals(TaskConstant.IMG_PATH)){
                    imgSqlitedbFileArchiveList.add(databaseFileArchive);
                }else {
                    vecSqlitedbFileArchiveList.add(databaseFileArchive);
                }
            }
        }
    }

    /**
     * Closes the archives in the two .mbtiles lists. All six lists keep their entries afterwards.
     */
    public void closeMBTilesFileArchives() {
        for (MBTilesFileArchive mBTilesFileArchive : imgMbTilesFileArchiveList) {
            mBTilesFileArchive.close();
        }
        for (MBTilesFileArchive vec_mBTilesFileArchive : vecMbTilesFileArchiveList) {
            vec_mBTilesFileArchive.close();
        }
    }

}
