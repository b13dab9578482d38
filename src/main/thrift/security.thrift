// The security server's encryption service. Java: thrift --gen java:generated_annotations=suppress -out ../java security.thrift
include "response.thrift"

namespace java com.baidu.rigel.security.thrift

struct RequestInfo {
  1: string user,
  2: string password
}

service SecurityService {
  response.ResponseInfo encrypt(1: string text, 2: i64 securityId, 3: RequestInfo requestInfo),
  response.ResponseInfo decrypt(1: string encryptData, 2: i64 securityId, 3: RequestInfo requestInfo)
}
