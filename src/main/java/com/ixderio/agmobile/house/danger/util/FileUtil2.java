/*
 * Builds folder paths under external storage, downloads URL content into them, parses file names
 * and suffixes from URLs and paths, and decodes downscaled bitmaps. Each getXxxPath method creates
 * its folder on demand and returns an absolute path ending in "/", which the download methods use
 * as a prefix for the output file name. Before opening a connection, the download methods pass the
 * URL through encodeUrl, so only the last path segment is percent-encoded. No state is shared
 * between calls apart from the constant folder names.
 */
package com.ixderio.agmobile.house.danger.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 附件的保存路径
 */
public class FileUtil2 {
    /**
     * Relative folder paths that the getters append to the external storage root. The image,
     * import and fj folders nest under the download root.
     */
    private static final String downloadFileRootPath = "/AgMobileFiles/download/"; //文件下载路径
    private static final String compressImagePath = "/AgMobileFiles/compressImage/"; //压缩图片存放路径
    private static final String mediaDir = downloadFileRootPath + "image/"; //图片存放路径,比如根目录：/AgMobileFiles/download/image/
    private static final String importDir = downloadFileRootPath + "import/"; //import存放路径
    private static final String fjDir = downloadFileRootPath + "fj/"; //附件存放路径

    /**
     * 获取文件的下载地址，文件夹不存在则直接创建
     *
     * @return
     */
    public static String getDownloadPath() {
        // The path is rebuilt on every call, and mkdirs runs only when the folder is missing. The
        // returned string ends with "/", so callers can append a bare file name.
        String sdPath = Environment.getExternalStorageDirectory()
                .getPath();
        File dfile = new File(sdPath + downloadFileRootPath);
        if (!dfile.exists()) {
            dfile.mkdirs();
        }
        return sdPath + downloadFileRootPath;
    }

    public static String getCompressImagePath() {
        String sdPath = Environment.getExternalStorageDirectory()
                .getPath();
        File dfile = new File(sdPath + compressImagePath);
        if (!dfile.exists()) {
            dfile.mkdirs();
        }
        return sdPath + compressImagePath;
    }

    /**
     * 获取媒体的存放路径
     *
     * @return
     */
    public static String getMediaDirPath() {
        String sdPath = Environment.getExternalStorageDirectory()
                .getPath();
        File dfile = new File(sdPath + mediaDir);
        if (!dfile.exists()) {
            dfile.mkdirs();
        }
        return sdPath + mediaDir;
    }

    /**
     * 获取缓存 import的存放路径
     *
     * @return
     */
    public static String getImportDirPath() {
        String sdPath = Environment.getExternalStorageDirectory()
                .getPath();
        File dfile = new File(sdPath + importDir);
        if (!dfile.exists()) {
            dfile.mkdirs();
        }
        return sdPath + importDir;
    }


    /**
     * 获取附件 fj存放路径
     *
     * @return
     */
    public static String getFjDirPath() {
        String sdPath = Environment.getExternalStorageDirectory()
                .getPath();
        File dfile = new File(sdPath + fjDir);
        if (!dfile.exists()) {
            dfile.mkdirs();
        }
        return sdPath + fjDir;
    }

    /**
     * 根据下载地址下载文件
     *
     * @param urlStr
     * @return 返回下载存放的路径, 如果下载失败返回就返回null
     */
    @Deprecated
    public static String downloadFromUrl(String urlStr) {
        // The long and the int are added numerically before the string is joined. For example,
        // 123456789 + 42 gives "123456831", and with "a.jpg" that yields "123456831a.jpg". The
        // name comes from the raw URL, before encoding.
        String outputFile = System.currentTimeMillis() + getRandom() + getFilenameFromUrlWithSuffix(urlStr); //outputFile完整的文件名称
        String fullPath = getDownloadPath() + outputFile;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            //下载文件
            //过滤中文字符以及特殊字符
            urlStr = encodeUrl(urlStr);
            // Encoding comes first because URI rejects raw spaces and non-ASCII characters in the
            // path.
            URL url = new URI(urlStr).toURL();
            URLConnection urlConnection = url.openConnection();
            // Both timeouts are 5000 ms. A timeout surfaces as an exception, which the catch below
            // turns into a null result.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            is = urlConnection.getInputStream();
            //如果文件不存在，先创建
            File file = new File(fullPath);
            if (!file.exists()) {
                file.createNewFile(); //创建一个文件
            }
            fos = new FileOutputStream(file);

            /**
             * 每次1024字节分多次读取到内存, 然后每次从内存写入到文件中 (1024 = 1k)
             */
            byte[] buffer = new byte[1024];
            // Copies up to 1024 bytes per read until read returns -1 at end of stream.
            int count = 0;
            while ((count = is.read(buffer)) != -1) {
                fos.write(buffer, 0, count);
            }

            // The finally block still runs after this return, so both streams are closed before
            // the caller gets the path.
            return fullPath;
        } catch (Exception jee) {
            jee.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception. Unlike downloadFromUrl2, this method does not delete a
        // partly written file here.
        return null;
    }

    /**
     * 直接从url连接从流文件复制过来
     *
     * @param urlStr
     * @return
     */
    @Deprecated
    public static String downloadFromUrl2(String urlStr) {
        // Any string not starting with "http", such as a local path, is returned unchanged.
        // "https" URLs pass this check.
        if (!urlStr.startsWith("http")) {
            return urlStr;
        }
        // The name is the raw last segment, query string included, so the same URL always maps to
        // the same file. That is what makes the existence check below work as a cache.
        String outputFile = getFilenameFromUrlWithSuffix(urlStr); //outputFile完整的文件名称
        String fullPath = getDownloadPath() + outputFile;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            //下载文件
            File file = new File(fullPath);
            // An existing file is returned as is, with no check of its size or content.
            if (file.exists()) {  //因为网络图片用url地址作为文件名, 因此防止重复下载
                return fullPath;
            } else {
                // The empty file is created before connecting. If any later step throws, the catch
                // deletes it so a failed download is not mistaken for a cached one.
                file.createNewFile(); //创建一个文件
                //过滤中文字符以及特殊字符
                urlStr = encodeUrl(urlStr);
                URL url = new URI(urlStr).toURL();
                URLConnection urlConnection = url.openConnection();
                // Only a connect timeout is set here; reads use the connection's default.
                urlConnection.setConnectTimeout(5000);
                is = urlConnection.getInputStream();
                fos = new FileOutputStream(file);

                /**
                 * 每次1024字节分多次读取到内存, 然后每次从内存写入到文件中 (1024 = 1k)
                 */
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }

                return fullPath;
            }

        } catch (Exception jee) {
            jee.printStackTrace();
            // Removes the partial or empty file left by the failed attempt.
            new File(fullPath).delete();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * 过滤url地址的中文字符 后面的
     *
     * @param urlStr
     * @return
     */
    public static String encodeUrl(String urlStr) {
        //过滤中文字符以及特殊字符, 不能直接过滤, 要过滤xx/xx 后面的
        String name = urlStr.substring(urlStr.lastIndexOf("/") + 1);
        // Only the segment after the last "/" is encoded, without any query string. For example,
        // "a b.jpg?x=1" becomes "a%20b.jpg?x=1", while the host and earlier path stay as given.
        String query = "";
        // The query is split off so that its "?", "=" and "&" are kept literal and are not
        // percent-encoded.
        int queryIndex = name.indexOf("?");
        if (queryIndex >= 0) {
            query = name.substring(queryIndex);
            name = name.substring(0, queryIndex);
        }
        // URLEncoder turns spaces into "+", which in a path would be read as a literal plus sign.
        // Replacing it with "%20" keeps the space meaning.
        String encodeName = URLEncoder.encode(name).replace("+", "%20");
        // If there is no "/", lastIndexOf gives -1, so the prefix is empty and the whole string is
        // treated as the name.
        urlStr = urlStr.substring(0, urlStr.lastIndexOf("/") + 1) + encodeName + query;
        return urlStr;
    }

    /**
     * 从url中获取文件名称
     *
     * @param urlStr
     * @return
     */
    public static String getFilenameFromUrlWithSuffix(String urlStr) {
        // Without "/", the whole string is returned. A query string stays attached, e.g.
        // "x/a.jpg?v=1" gives "a.jpg?v=1".
        return urlStr.substring(urlStr.lastIndexOf("/") + 1);
    }

    /**
     * 从url中获取文件名称, 去掉扩展名
     */
    public static String getFilenameFromUrl(String urlStr) {
        // Throws StringIndexOutOfBoundsException when there is no "." or the last "." comes before
        // the last "/". For example, "h/a.b/c" has begin 6 and end 3.
        return urlStr.substring(urlStr.lastIndexOf("/") + 1, urlStr.lastIndexOf("."));
    }

    /**
     * 获取文件的扩展名,不带 "."
     *
     * @param fileName
     * @return
     */
    public static String getFileSuffix(String fileName) {
        // With no ".", lastIndexOf gives -1 and the whole string is returned, so that string is
        // what gets compared as the suffix.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * 判断是否是图片文件
     *
     * @param path 文件的路径
     * @return
     */
    public static boolean isImageFile(String path) {
        // The suffix is lowercased before the lookup, so "IMG.JPG" matches "jpg". The list is
        // rebuilt on every call.
        String type = "jpg;png;jpeg;gif;bmp;tiff";
        if (Arrays.asList(type.split(";")).contains(getFileSuffix(path).toLowerCase(Locale.CHINESE))) {
            return true;
        }
        return false;
    }
    /**
     * 判断是否是视频文件
     *
     * @param path 文件的路径
     * @return
     */
    public static boolean isVideoFile(String path) {
        String type = "mp4;avi;mov;mkv;3gp;mkv;rm;rmvb;ogg";
        if (Arrays.asList(type.split(";")).contains(getFileSuffix(path).toLowerCase(Locale.CHINESE))) {
            return true;
        }
        return false;
    }

    /**
     * 返回0-999的随机数
     *
     * @return
     */
    public static int getRandom() {
        // A fresh Random is created on each call; nextInt(1000) yields 0 to 999 inclusive.
        Random random = new Random();
        return random.nextInt(1000);
    }

    /**
     * 获取一个随机的1000-9999的四个数字
     *
     * @return
     */
    public static int getRandom1000To9999() {
        // Math.random() is below 1, so the product stays under 8999 and the cast truncates. The
        // results therefore run from 1000 to 9998.
        return (int) (Math.random() * 8999 + 1000);
    }


    /**
     * 按比例缩放压缩图片,防止内存不足
     *
     * @param pathName
     * @return
     */
    public static Bitmap compressImageFromFile(String pathName) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 先只读取图片尺寸, 不加载到内存
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call returns no bitmap and only fills outWidth and
        // outHeight. If the file cannot be decoded, the sizes stay at -1, neither branch fires,
        // and be remains 1.
        BitmapFactory.decodeFile(pathName, opts);
        opts.inJustDecodeBounds = false;  //设置是否加载图片到内存, 如果true,则返回的bitmap为null,如果false,则返回bitmap
        int w = opts.outWidth;
        int h = opts.outHeight;
        int be = 1;
        float hh = 800f; // 这里设置高度为800f
        float ww = 480f;// 这里设置宽度为480f
        //缩放比 由于是固定比例缩放, 只用高或者宽其中一个数据计算就好了
        if (w > h && w > ww) {
            be = (int) (opts.outWidth / ww); //outWidth=1632,ww=480, 则为3.4取整为3, 适用于横屏图片
        } else if (w <= h && h > hh) {
            be = (int) (opts.outHeight / hh); //outHeight=2448,hh=800, 则outHeight/hh = 3.05所以为3, 适用于竖屏图片
        }
        // Guards against a zero ratio. This cannot arise from the branches above, since each runs
        // only when the side exceeds its limit.
        if (be <= 0) {
            be = 1;
        }
        // BitmapFactory uses powers of two for inSampleSize and rounds other values down. A
        // computed 3 therefore decodes at half size, not one third.
        opts.inSampleSize = be; //设置采样率 默认为1
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;//该模式是默认的,可不设
        opts.inPurgeable = true;// 同时设置才会有效
        opts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
        return BitmapFactory.decodeFile(pathName, opts);
    }

    /**
     * 指定宽度和高度的方法
     *
     * @param pathName
     * @param widthCompress  横屏图片的宽度阈值
     * @param heightCompress 竖屏图片的高度阈值
     * @return
     */
    public static Bitmap compressImageFromFile(String pathName, float widthCompress, float heightCompress) {
        // Same two-pass decode as the fixed-size version, but the caller supplies the landscape
        // width limit and the portrait height limit.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, opts);
        opts.inJustDecodeBounds = false;  //设置是否加载图片到内存, 如果true,则返回的bitmap为null,如果false,则返回bitmap
        int w = opts.outWidth;
        int h = opts.outHeight;

        int be = 1;
        float hh = heightCompress;
        float ww = widthCompress;
        //缩放比 由于是固定比例缩放, 只用高或者宽其中一个数据计算就好了
        if (w > h && w > ww) {
            be = (int) (opts.outWidth / ww); //适用于横屏图片
        } else if (w <= h && h > hh) {
            be = (int) (opts.outHeight / hh); //适用于竖屏图片
        }
        // A zero or negative limit would make the division yield a huge value or zero. This clamp
        // only handles the zero-or-below result.
        if (be <= 0) {
            be = 1;
        } //设置采样率, 为2时宽和高都缩小为原来的1/2
        opts.inSampleSize = be;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;//该模式是默认的,可不设
        opts.inPurgeable = true;// 同时设置才会有效
        opts.inInputShareable = true;// 当系统内存不够时候图片自动被回收
        return BitmapFactory.decodeFile(pathName, opts);
    }

    /**
     * 获取“_” 后面的字符串,如果返回空字符就是有问题
     *
     * @param str
     * @return
     */
    public static String getUndeLineString(String str) {
        // split drops trailing empty parts. "a_b_c" gives "c", while both "abc" and "abc_" give ""
        // because each yields a single element.
        String[] strArr = str.split("_");
        if (strArr.length < 2) {
            return "";
        }
        return strArr[strArr.length - 1];
    }

    /**
     * 获取字符串末尾的数字,如果是空字符就是没有数字
     *
     * @param str
     * @return
     */
    public static String getEndNumber(String str) {
        // 匹配字符串末尾的一个或多个数字
        String regex = "(\\d+)$";
        String number = "";
        // find with the "$" anchor matches only digits at the very end. "photo_12" gives "12", and
        // "v1a" gives "".
        Matcher m = Pattern.compile(regex).matcher(str);
        if (m.find()) {
            return m.group(1); //获取第一组
        }
        return number;
    }


}
