// The reply of the security server. Its Java class, ResponseInfo.java, ships with the sources and is not regenerated.
namespace java com.baidu.rigel.security.thrift

struct ResponseInfo {
  1: string result,
  2: bool failed,
  3: string errorMsg,
  4: i32 errCode
}
