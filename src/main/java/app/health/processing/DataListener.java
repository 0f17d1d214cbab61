package app.health.processing;

// 데이터 리스너 인터페이스 선언
public interface DataListener {
}
